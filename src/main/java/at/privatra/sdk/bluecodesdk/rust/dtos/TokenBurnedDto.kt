/*
 * Carries a token-burned payload whose single isFinal flag Gson reads from JSON.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class TokenBurnedDto (
    @SerializedName("isFinal")
    val isFinal: Boolean,
)
