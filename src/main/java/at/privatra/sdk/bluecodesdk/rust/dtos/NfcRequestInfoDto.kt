/*
 * Wraps a single card id as a Gson-keyed NFC request payload.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class NfcRequestInfoDto(
    @SerializedName("cardId") val cardId: String,
)
