package at.privatra.sdk.bluecodesdk.public_.models

/**
 * @param fullRoundedButtons defines whether the buttons have full rounded edges or not
 */
data class BCUiCommonTheme(
    val fullRoundedButtons: Boolean? = null,
    val paddingTop: Int? = null,
)
