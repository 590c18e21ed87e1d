package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Data class to define a theme to brand the payment ui while a payment session is ongoing.
 */
data class BCUiPaymentViewTheme(
        val viewBackgroundColor: String? = null,
        val viewBackgroundImageUrl: String? = null,
        val primaryColor: String? = null,
        val secondaryColor: String? = null,
        val buttonTextColor: String? = null
)
