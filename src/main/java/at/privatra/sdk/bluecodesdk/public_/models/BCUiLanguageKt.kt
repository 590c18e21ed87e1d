/*
 * Converts BCUiLanguage to BCLanguage and to the Rust core's language DTO.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import at.privatra.sdk.bluecodesdk.rust.dtos.LanguageTypeDto
import at.privatra.sdk.token.BCLanguage

fun BCUiLanguage.toBCLanguage(): BCLanguage {
    // Matches by name and throws IllegalArgumentException if BCLanguage has no constant with that
    // name.
    return BCLanguage.valueOf(this.name)
}

fun BCUiLanguage.toDto(): LanguageTypeDto {
    // Only DE maps to German; every other language becomes EN.
    return when (this) {
        BCUiLanguage.DE -> LanguageTypeDto.DE
        else -> LanguageTypeDto.EN
    }
}
