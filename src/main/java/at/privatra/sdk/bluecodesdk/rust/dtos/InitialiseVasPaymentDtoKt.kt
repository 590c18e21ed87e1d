/*
 * Maps a VasPaymentDataDto to an InitialiseVasPaymentDto, turning nullable strings into non-null
 * ones.
 */
@file:JvmName("InitialiseVasPaymentDtoKt")

package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.features.webview.vas.dto.VasPaymentDataDto

fun VasPaymentDataDto.toDto(): InitialiseVasPaymentDto {
    // Each null token or URL becomes an empty string, while keepMiniAppOpen passes through
    // unchanged.
    return InitialiseVasPaymentDto(
        checkinCode = token ?: "",
        keepMiniAppOpen = keepMiniAppOpen,
        cancelUrl = cancel ?: "",
        errorUrl = error ?: "",
        successUrl = success ?: ""
    )
}
