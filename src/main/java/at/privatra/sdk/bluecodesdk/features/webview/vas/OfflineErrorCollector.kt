/*
 * Acts on offline error flags only while vasMounted is true: true shows the connection error, and
 * false reloads currentUrl if it is not null.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

class OfflineErrorCollector(val fragment: VasWebViewFragmentImpl) : FlowCollector<Boolean> {
    override suspend fun emit(isOfflineError: Boolean) {
        if (fragment.uiStateRepository.vasMounted.value) {
            if (isOfflineError) fragment.showConnectionError() else fragment.currentUrl?.let {
                fragment.load(it)
            }
        }
    }
}
