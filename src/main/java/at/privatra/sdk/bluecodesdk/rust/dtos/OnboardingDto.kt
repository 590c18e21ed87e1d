/*
 * Converts an onboarding request into a parameter map or a push notification DTO.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

/**
 * Null, not an empty map, when bic is null.
 */
internal fun OpenOnboardingRequestDto.toParamsList(): Map<String, String>? =
    this.bic?.let { mapOf("bic" to it) }

internal fun OpenOnboardingRequestDto.toRemotePushNotificationDto(): RemotePushNotificationDto {
    return RemotePushNotificationDto(
        "connectBankAccount",
        this.toJson()
    )
}
