/*
 * Treats each Unit emission as a bare signal, calling sendSdkLocked on the fragment's web view.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class SdkLockedEmitter(private val fragment: VasWebViewFragmentImpl) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.binding.webView.sendSdkLocked()
    }

}
