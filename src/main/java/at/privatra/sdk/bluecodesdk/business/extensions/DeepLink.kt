/*
 * Delivers a deep link, either a remote push notification or a URL, to the main JS bridge when a
 * bridge exists and the view is visible. Otherwise it stores the link in the settings repository.
 * The pending stored value is cleared first, so a newer link replaces it. The companion builders
 * create instances from a raw URL or from an already parsed notification.
 */
package at.privatra.sdk.bluecodesdk.business.extensions

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRemotePushNotification
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.SetDeepLinkDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

class DeepLink(
    val urlScheme: String? = null,
    val remotePushNotification: BCUiRemotePushNotification? = null
) {
    fun executeDeepLink() {
        // A notification takes priority and returns early. So a link built by from(url) that also
        // parsed a notification never sends its URL.
        if(remotePushNotification != null) {
            DependencyProvider.settingsRepository.clearRemotePushNotification()

            val mainBridge = DependencyProvider.bridgeEventHandler.getMainBridgeOrNull()
            // Both conditions are needed: if a bridge exists but the view is hidden, the link is
            // still stored.
            if(mainBridge != null && DependencyProvider.viewStateRepository.isVisible.value) {
                NativeJsBridge.didReceiveRemotePushNotification(
                    mainBridge.bridge,
                    remotePushNotification.toDto().toJson()
                )
            } else {
                DependencyProvider.settingsRepository.config.remotePushNotification = remotePushNotification
            }
            return
        }
        if (urlScheme != null) {
            DependencyProvider.settingsRepository.clearUrlScheme()

            val mainBridge = DependencyProvider.bridgeEventHandler.getMainBridgeOrNull()
            if (mainBridge != null && DependencyProvider.viewStateRepository.isVisible.value) {
                NativeJsBridge.setDeepLink(
                    mainBridge.bridge,
                    SetDeepLinkDto(url = urlScheme, miniAppId = null).toJson()
                )
            } else {
                DependencyProvider.settingsRepository.urlScheme = urlScheme
            }
        }
    }

    companion object {
        /**
         * The URL is always kept as urlScheme. A notification is attached only when parsing one
         * succeeds.
         */
        fun from(url : String?) : DeepLink {
            val remotePushNotification = url?.parseRemotePushNotification()
            return DeepLink(url, remotePushNotification)
        }

        fun from(remotePushNotification : BCUiRemotePushNotification?) : DeepLink {
            return DeepLink(remotePushNotification = remotePushNotification)
        }
    }
}
