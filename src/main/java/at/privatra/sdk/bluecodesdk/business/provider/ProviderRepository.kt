/*
 * Looks up one translated string and returns an empty string when there is no provider, no
 * translation or no value.
 */
package at.privatra.sdk.bluecodesdk.business.provider

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

internal fun ProviderRepository.getString(block: (data: NativeTranslationDto) -> String?): String =
    translationProvider?.translation?.let { block(it) }.orEmpty()
