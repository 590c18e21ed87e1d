/*
 * Bundles the optional common, settings and payment theme sections into one theme.
 */
package at.privatra.sdk.bluecodesdk.public_.models

data class BCUiCustomTheme(
    val commonStyles: BCUiCommonTheme?,
    val settingsView: BCUiSettingsViewTheme?,
    val paymentView: BCUiPaymentViewTheme?,
)
