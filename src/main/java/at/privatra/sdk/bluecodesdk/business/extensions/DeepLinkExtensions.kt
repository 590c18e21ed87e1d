/*
 * Passes deep-link strings from intents to DeepLink and builds the intent extra that carries them.
 */
package at.privatra.sdk.bluecodesdk.business.extensions

import android.content.Intent
import android.net.Uri
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRemotePushNotification
import at.privatra.sdk.bluecodesdk.utils.tryOrNull

internal fun Intent.handleDeepLink() =
    getStringExtra("mini_app_url")?.let{ it.handleDeepLink() } == true

internal fun String.handleDeepLink() : Boolean {
    // The result only reports whether a known marker is in the text. The link is executed whatever
    // the result is.
    val handled = contains("privatra") || contains("alipay-payment-request") || contains("remote-push-notification")
    DeepLink.from(this).executeDeepLink()
    return handled
}

internal fun String.parseRemotePushNotification(): BCUiRemotePushNotification? {
    val uri = tryOrNull { Uri.parse(this) }
    uri?.let {
        val hasRequiredHost = it.host == "remote-push-notification"
        val data = if (hasRequiredHost) uri.getQueryParameter("data") else null
        if (data != null) {
            return BCUiRemotePushNotification.fromJson(data)
        }
    }
    return null
}

internal fun Intent.setDeepLink(url : String?) {
    url?.let {
        putExtra("mini_app_url", "${DependencyProvider.settingsRepository.config.appScheme}://vas-request?code=$it")
    }
}
