package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * SDK internal representation of an Overlay button object.
 */
public data class BCTokenDtoOverlayButton(
    @SerializedName("label")
    val label: String?,

    @SerializedName("action")
    val action: BCTokenDtoOverlayAction?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("target")
    val target: BCTokenDtoOverlayTarget?
)
