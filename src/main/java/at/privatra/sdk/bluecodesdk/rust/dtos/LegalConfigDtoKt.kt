/*
 * Converts a BCLegal into a LegalConfigDto that carries only URLs.
 */
@file:JvmName("LegalConfigDtoKt")

package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCLegal

fun BCLegal.toDto(): LegalConfigDto {
    // ifEmpty turns an empty URL into null, so "" gives null. Theme and both link texts are always
    // null here.
    return LegalConfigDto(
        LegalAgreementsUrlDto(
            termsAndConditionsUrl = termsAndConditionsUrl.ifEmpty { null },
            dataPrivacyUrl = dataPrivacyUrl.ifEmpty { null }
        ), null, null, null
    )
}
