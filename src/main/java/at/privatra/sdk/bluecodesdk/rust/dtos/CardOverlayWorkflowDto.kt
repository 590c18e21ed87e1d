/*
 * Serialized pair naming an overlay workflow type and whether that workflow is completed.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CardOverlayWorkflowDto(
    @SerializedName("workflowType")
    val workflowType: CardOverlayWorkflowType,
    @SerializedName("isCompleted")
    val isCompleted: Boolean
)
