/*
 * Converts SDK overlay objects and their enums into the internal overlay DTOs. A null enum field
 * on the source becomes the matching UNKNOWN_* value, and buttons pass through their own
 * converter. As a result, a converted overlay never carries a null type or display strategy, and a
 * converted button never carries a null action or target.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCOverlay
import at.privatra.sdk.token.BCOverlayAction
import at.privatra.sdk.token.BCOverlayButton
import at.privatra.sdk.token.BCOverlayDisplayStrategy
import at.privatra.sdk.token.BCOverlayTarget
import at.privatra.sdk.token.BCOverlayType

/**
 * Title, body and appearance delay are copied unchanged; an absent button stays null.
 */
internal fun BCOverlay.toDto() = ContractOverlaysDto(
    title = title,
    body = body,
    type = type?.toDto() ?: ContractOverlayTypes.UNKNOWN_OVERLAY_TYPE,
    displayStrategy = displayStrategy?.toDto() ?: ContractOverlayDisplayStrategies.UNKNOWN_DISPLAY_STRATEGY,
    displayStrategyAppearanceDelay = displayStrategyAppearanceDelay,
    primaryButton = primaryButton?.toDto(),
    secondaryButton = secondaryButton?.toDto()
)

/**
 * These when expressions have no else branch, so adding a value to a source enum breaks
 * compilation until that value is mapped here.
 */
internal fun BCOverlayDisplayStrategy.toDto(): ContractOverlayDisplayStrategies {
    return when (this) {
        BCOverlayDisplayStrategy.ICON -> ContractOverlayDisplayStrategies.ICON
        BCOverlayDisplayStrategy.IMMEDIATE -> ContractOverlayDisplayStrategies.IMMEDIATE
        BCOverlayDisplayStrategy.PAYMENT_SUCCESS -> ContractOverlayDisplayStrategies.PAYMENT_SUCCESS
    }
}

internal fun BCOverlayType.toDto(): ContractOverlayTypes {
    return when (this) {
        BCOverlayType.WARNING -> ContractOverlayTypes.WARNING
        BCOverlayType.BLOCKER -> ContractOverlayTypes.BLOCKER
    }
}

/**
 * The SDK label becomes text; for example, a button with no action and a DEEP_LINK target maps to
 * UNKNOWN_ACTION and DEEPLINK.
 */
internal fun BCOverlayButton.toDto(): ContractOverlayActionButton {
    return ContractOverlayActionButton(
        text = label,
        action = action?.toDto() ?: ContractOverlayButtonActions.UNKNOWN_ACTION,
        target = target?.toDto() ?: ContractOverlayButtonTargets.UNKNOWN_TARGET,
        url = url
    )
}

internal fun BCOverlayAction.toDto(): ContractOverlayButtonActions {
    return when (this) {
        BCOverlayAction.OPEN_URL -> ContractOverlayButtonActions.OPENURL
        BCOverlayAction.HIDE -> ContractOverlayButtonActions.HIDE
        BCOverlayAction.ONBOARD -> ContractOverlayButtonActions.ONBOARDING
        // CUSTOM has no DTO counterpart, so it is treated the same as a missing action.
        BCOverlayAction.CUSTOM -> ContractOverlayButtonActions.UNKNOWN_ACTION
    }
}

internal fun BCOverlayTarget.toDto(): ContractOverlayButtonTargets {
    return when (this) {
        BCOverlayTarget.INTERNAL_BROWSER -> ContractOverlayButtonTargets.INTERNAL
        BCOverlayTarget.EXTERNAL_BROWSER -> ContractOverlayButtonTargets.EXTERNAL
        BCOverlayTarget.DEEP_LINK -> ContractOverlayButtonTargets.DEEPLINK
    }
}
