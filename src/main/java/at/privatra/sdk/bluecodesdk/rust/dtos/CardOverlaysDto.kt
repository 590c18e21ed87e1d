/*
 * Serialized form of one card overlay as built by BCOverlay.toDto, with each JSON key set by
 * @SerializedName. overlayType and displayStrategy are non-null, since the mapper substitutes
 * UNKNOWN_ constants. Texts, delay, buttons and workflow may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CardOverlaysDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("overlayType")
    val overlayType: CardOverlayTypes,
    @SerializedName("displayStrategy")
    val displayStrategy: CardOverlayDisplayStrategies,
    @SerializedName("displayStrategyAppearanceDelay")
    val displayStrategyAppearanceDelay: Int?,
    @SerializedName("primaryButton")
    val primaryButton: CardOverlayActionButton?,
    @SerializedName("secondaryButton")
    val secondaryButton: CardOverlayActionButton?,
    @SerializedName("workflow")
    val workflow: CardOverlayWorkflowType?
)
