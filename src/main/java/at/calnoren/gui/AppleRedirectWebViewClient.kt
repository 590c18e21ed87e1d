/*
 * Steers WebView navigation: appleid.apple.com pages load in the same view, and a URL containing
 * redirectUrl goes to resultHandler as its fragment.
 */
package at.calnoren.gui

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AppleRedirectWebViewClient(
    private val resultHandler: (String?) -> Unit,
    private val redirectUrl: String
) :  WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url: Uri? = request?.url

        if (url != null) {
            // Checked first, so a URL that matches both tests is loaded rather than reported.
            if (url.toString().contains("appleid.apple.com") ){
                view?.loadUrl(url.toString())
                return true
            }else if (url.toString().contains((redirectUrl))) {
                resultHandler(url.fragment)
                return true
            }
        }
        return false
    }
}
