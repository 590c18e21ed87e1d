package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * A user overlay object.
 *
 * @param title Overlay header text.
 * @param message Overlay message body text.
 * @param overlayType What type of overlay is being presented to the user.
 * @param displayStrategy What strategy should we use to display the overlay.
 * @param displayStrategyAppearanceDelay The delay before the overlay gets displayed as per the display strategy.
 * @param primaryButton How the primary overlay button looks and what it does.
 * @param secondaryButton How the secondary overlay button looks and what it does.
 */
internal data class ContractOverlaysDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("overlayType")
    val overlayType: ContractOverlayTypes,
    @SerializedName("displayStrategy")
    val displayStrategy: ContractOverlayDisplayStrategies,
    @SerializedName("displayStrategyAppearanceDelay")
    val displayStrategyAppearanceDelay: Int?,
    @SerializedName("primaryButton")
    val primaryButton: ContractOverlayActionButton?,
    @SerializedName("secondaryButton")
    val secondaryButton: ContractOverlayActionButton?
)
