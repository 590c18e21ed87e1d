/*
 * Mirrors each emitted visibility flag into the fragment's own mutable _isNavigationBarVisible
 * state value.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

class NavigationBarVisibleCollector(val fragment: VasWebViewFragmentImpl) : FlowCollector<Boolean> {
    override suspend fun emit(visible: Boolean) {
        fragment._isNavigationBarVisible.value = visible
    }
}
