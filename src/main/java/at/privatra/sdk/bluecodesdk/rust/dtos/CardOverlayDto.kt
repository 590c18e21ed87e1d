/*
 * Converts the token layer's overlay model and its enums into the DTO types of this package.
 * BCOverlay.toDto is the entry point: it copies the text fields and the delay, and hands each enum
 * and button to the matching toDto below. Each enum mapping is an exhaustive when expression, so
 * adding a constant to a source enum stops compilation until a branch is added here.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCOverlay
import at.privatra.sdk.token.BCOverlayAction
import at.privatra.sdk.token.BCOverlayButton
import at.privatra.sdk.token.BCOverlayDisplayStrategy
import at.privatra.sdk.token.BCOverlayTarget
import at.privatra.sdk.token.BCOverlayType
import at.privatra.sdk.token.BCOverlayWorkflowType

/**
 * title and body become title and message. A null type or displayStrategy is replaced by an
 * UNKNOWN_ constant because those DTO fields are non-null. Null buttons or a null workflow stay
 * null.
 */
fun BCOverlay.toDto(): CardOverlaysDto {
    val bcOverlayBottomViewContainer = this
    return CardOverlaysDto(
        title = bcOverlayBottomViewContainer.title,
        message = bcOverlayBottomViewContainer.body,
        overlayType = bcOverlayBottomViewContainer.type?.toDto() ?: CardOverlayTypes.UNKNOWN_OVERLAY_TYPE,
        displayStrategy = bcOverlayBottomViewContainer.displayStrategy?.toDto()
            ?: CardOverlayDisplayStrategies.UNKNOWN_DISPLAY_STRATEGY,
        displayStrategyAppearanceDelay = bcOverlayBottomViewContainer.displayStrategyAppearanceDelay,
        primaryButton = bcOverlayBottomViewContainer.primaryButton?.toDto(),
        secondaryButton = bcOverlayBottomViewContainer.secondaryButton?.toDto(),
        workflow = bcOverlayBottomViewContainer.workflow?.toDto()
    )
}

fun BCOverlayDisplayStrategy.toDto(): CardOverlayDisplayStrategies = when (this) {
    BCOverlayDisplayStrategy.ICON -> CardOverlayDisplayStrategies.ICON
    BCOverlayDisplayStrategy.IMMEDIATE -> CardOverlayDisplayStrategies.IMMEDIATE
    BCOverlayDisplayStrategy.PAYMENT_SUCCESS -> CardOverlayDisplayStrategies.PAYMENT_SUCCESS
}

fun BCOverlayType.toDto(): CardOverlayTypes = when (this) {
    BCOverlayType.WARNING -> CardOverlayTypes.WARNING
    BCOverlayType.BLOCKER -> CardOverlayTypes.BLOCKER
}

/**
 * label becomes text. A missing action or target falls back to UNKNOWN_ACTION or UNKNOWN_TARGET.
 * url is passed through whatever the action is.
 */
fun BCOverlayButton.toDto(): CardOverlayActionButton {
    val bcOverlayButtonContainer = this
    return CardOverlayActionButton(
        text = bcOverlayButtonContainer.label,
        action = bcOverlayButtonContainer.action?.toDto() ?: CardOverlayButtonActions.UNKNOWN_ACTION,
        target = bcOverlayButtonContainer.target?.toDto() ?: CardOverlayButtonTargets.UNKNOWN_TARGET,
        url = bcOverlayButtonContainer.url
    )
}

fun BCOverlayAction.toDto(): CardOverlayButtonActions = when (this) {
    BCOverlayAction.HIDE -> CardOverlayButtonActions.HIDE
    BCOverlayAction.ONBOARD -> CardOverlayButtonActions.ONBOARDING
    BCOverlayAction.OPEN_URL -> CardOverlayButtonActions.OPENURL
    // CUSTOM has no DTO counterpart and yields UNKNOWN_ACTION, the same value a null action gets
    // in BCOverlayButton.toDto.
    BCOverlayAction.CUSTOM -> CardOverlayButtonActions.UNKNOWN_ACTION
}


fun BCOverlayTarget.toDto(): CardOverlayButtonTargets = when (this) {
    BCOverlayTarget.EXTERNAL_BROWSER -> CardOverlayButtonTargets.EXTERNAL
    BCOverlayTarget.INTERNAL_BROWSER -> CardOverlayButtonTargets.INTERNAL
    BCOverlayTarget.DEEP_LINK -> CardOverlayButtonTargets.DEEPLINK
}

/**
 * Both constants map one to one; only a null workflow on BCOverlay leaves the DTO's workflow null.
 */
fun BCOverlayWorkflowType.toDto(): CardOverlayWorkflowType = when (this) {
    BCOverlayWorkflowType.SDD_MANDATE_MIGRATION -> CardOverlayWorkflowType.SDD_MANDATE_MIGRATION
    BCOverlayWorkflowType.UNKNOWN_WORKFLOW -> CardOverlayWorkflowType.UNKNOWN_WORKFLOW
}
