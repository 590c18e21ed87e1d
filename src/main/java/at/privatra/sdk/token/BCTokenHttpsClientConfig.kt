/*
 * Bundles what the token HTTPS client needs and derives its endpoints from it. getHost and
 * getHostCA start from the environment's host string. On staging with a non-empty custom endpoint,
 * they swap the staging base endpoint for it; otherwise, for the BCN domain, they swap in that
 * domain's base endpoint. getCertUuid caches the certificate UUID on the shared session.
 * setApiHost points the REST template at a host's v1 root.
 */
package at.privatra.sdk.token

import android.content.Context
import at.privatra.sdk.network.BCRestRequestCertificateSpec
import at.privatra.sdk.network.BCRestTemplate
import at.privatra.sdk.bluecodesdk.R

data class BCTokenHttpsClientConfig(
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

internal fun BCTokenHttpsClientConfig.getHost(useHeaderSignature: Boolean): String {
    var hostPart = environment.getHost(context)
    if (useHeaderSignature) {
        // Header-signed requests drop "-api" before the endpoint swaps below, so "pay-api.host"
        // becomes "pay.host".
        hostPart = hostPart.replace("-api", "")
    }

    return if (environment === BCTokenManager.Environment.STAGING
            && customEndpoint != null
            && customEndpoint.isNotEmpty()
    ) {
        hostPart.replace(
                context.getString(R.string.privatra_sdk_token_base_endpoint_staging),
                customEndpoint
        )
    } else if (domain != null && domain == BCDomain.BCN) {
        hostPart.replace(
                environment.getBaseEndpoint(context),
                domain.getBaseEndpoint(context, environment)
        )
    } else {
        hostPart
    }
}

internal fun BCTokenHttpsClientConfig.getHostCA(): String {
    val hostPartCA = environment.getHostCA(context)

    return if (environment === BCTokenManager.Environment.STAGING
            && customEndpoint != null
            && customEndpoint.isNotEmpty()
    ) {
        hostPartCA.replace(
                context.getString(R.string.privatra_sdk_token_base_endpoint_staging),
                customEndpoint
        )
    } else if (domain != null && domain == BCDomain.BCN) {
        hostPartCA.replace(
                environment.getBaseEndpoint(context),
                domain.getBaseEndpoint(context, environment)
        )
    } else {
        hostPartCA
    }
}

internal fun BCTokenHttpsClientConfig.getCertUuid(): String {
    try {
        if (session.certUuid == null) {
            val storage = session.storage
            val secret = session.secret
            // Only the first call reads storage; later calls reuse the value kept on the session.
            session.certUuid = storage.sharedPreferencesManager.getStringParameterWithSecret("KEY_CERT_UUID", secret)
        }

        val result = session.certUuid
        if (result != null) {
            return result
        }
    } catch (e: BCTokenException) {
    }
    // A missing UUID and a storage BCTokenException both yield an empty string.
    return ""
}

internal fun BCTokenHttpsClientConfig.setApiHost(apiHost: String) {
    restTemplate.setRootUrl("https://$apiHost/v1")
}
