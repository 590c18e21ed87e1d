/*
 * Overlay button data; the action and target are non-null enums, while the label text and the URL
 * are optional.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class ContractOverlayActionButton(
    @SerializedName("text") val text: String?,
    @SerializedName("action") val action: ContractOverlayButtonActions,
    @SerializedName("target") val target: ContractOverlayButtonTargets,
    @SerializedName("url") val url: String?
)
