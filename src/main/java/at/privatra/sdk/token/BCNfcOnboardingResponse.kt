/*
 * Holds the NFC onboarding reply, mapping snake_case JSON keys to the card, scheme and activation
 * token fields.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

public data class BCNfcOnboardingResponse(
    @SerializedName("card_id") val cardId: String,
    @SerializedName("scheme_id") val schemeId: String,
    @SerializedName("activation_token") val activationToken: String
)
