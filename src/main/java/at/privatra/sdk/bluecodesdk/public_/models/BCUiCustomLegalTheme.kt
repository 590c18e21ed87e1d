package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Customizable properties for legal screens.
 *
 * @property viewBackgroundColor background color
 * @property primaryColor primary color
 * @property secondaryColor secondary color
 * @property buttonTextColor button text color
 */
data class BCUiCustomLegalTheme(
    val viewBackgroundColor: String?,
    val primaryColor: String?,
    val secondaryColor: String?,
    val buttonTextColor: String?,
)
