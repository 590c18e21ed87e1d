package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * SDK internal representation of an Overlay object.
 */
public data class BCTokenDtoOverlay(
    @SerializedName("title")
    val title: String?,

    @SerializedName("body")
    val body: String?,

    @SerializedName("display_strategy")
    val displayStrategy: BCTokenDtoOverlayDisplayStrategy?,

    @SerializedName("display_strategy_appearance_delay")
    val displayStrategyAppearanceDelay: Int = 2000,

    @SerializedName("type")
    val type: BCTokenDtoOverlayType?,

    @SerializedName("primary_button")
    val primaryButton: BCTokenDtoOverlayButton?,

    @SerializedName("secondary_button")
    val secondaryButton: BCTokenDtoOverlayButton?,

    @SerializedName("workflow")
    val workflow: BCTokenDtoOverlayWorkflowType?,
)
