/*
 * Request body pairing a claim token with a nonce, sent as JSON under snake_case keys by Gson.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas.dto

import com.google.gson.annotations.SerializedName

data class VasAssertionRequestDto(
    @SerializedName("claim_token")
    val claimToken: String,

    @SerializedName("nonce")
    var nonce: String,
)
