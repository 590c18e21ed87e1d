package at.privatra.sdk.bluecodesdk.public_.models

import at.privatra.sdk.bluecodesdk.rust.dtos.LegalThemeDto

/**
 * Converts SDK-defined public `BCUiCustomLegalTheme` to the DTO that's used to pass it to the Rust core.
 *
 */
fun BCUiCustomLegalTheme.toDto(): LegalThemeDto {
    // Field-by-field copy; color strings and nulls pass through unchanged, with no validation.
    return LegalThemeDto(
        viewBackgroundColor = this.viewBackgroundColor,
        primaryColor = this.primaryColor,
        secondaryColor = this.secondaryColor,
        buttonTextColor = this.buttonTextColor,
    )
}
