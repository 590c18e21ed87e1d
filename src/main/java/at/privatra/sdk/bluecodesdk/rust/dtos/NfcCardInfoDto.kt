/*
 * Carries a card id, its NFC state and whether NFC payment is supported, under fixed Gson JSON
 * keys.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCNfcStates
import com.google.gson.annotations.SerializedName

internal data class NfcCardInfoDto(
    @SerializedName("cardId") val cardId: String,
    @SerializedName("state") val state: BCNfcStates,
    @SerializedName("isNfcPaymentSupported") val isNfcPaymentSupported: Boolean,

)
