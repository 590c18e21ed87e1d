package at.privatra.sdk.token

import android.content.Context
import at.privatra.sdk.network.BCRestRequestCertificateSpec
import at.privatra.sdk.network.BCRestTemplate

/**
 * The var fields can change after construction, which changes equals and hashCode. Language
 * defaults to DE.
 */
internal data class BCTokenHttpsClientConfig(
    val context: Context,
    val environment: BCTokenManager.Environment,
    val session: BCTokenSession,
    val restTemplate: BCRestTemplate,
    var certificateSpec: BCRestRequestCertificateSpec?,
    val domain: BCDomain?,
    val customEndpoint: String?,
    var sdkHost: String?,
    var deviceInfo: String?,
    var language: BCLanguage = BCLanguage.DE,
    var appSupportsDarkMode: Boolean,
    var forceDarkMode: Boolean
)
