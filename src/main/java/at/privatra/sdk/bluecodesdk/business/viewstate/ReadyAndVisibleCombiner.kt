/*
 * Yields true only when the web view is both ready and visible.
 */
package at.privatra.sdk.bluecodesdk.business.viewstate

internal class ReadyAndVisibleCombiner {
    fun combine(webViewReady: Boolean, visible: Boolean): Boolean {
        return webViewReady && visible
    }
}
