package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Data class to define a theme to brand the settings ui while a user settings session is ongoing.
 */
data class BCUiSettingsViewTheme(
        val viewBackgroundColor: String? = null,
)
