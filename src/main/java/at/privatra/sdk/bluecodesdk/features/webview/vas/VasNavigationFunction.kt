package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.net.Uri
import at.calnoren.gui.activity.card.createedit.EditCardActivity
import at.calnoren.gui.activity.card.detail.storefinder.StorefinderActivity

// Runs one of several callbacks, chosen by id.
class VasNavigationFunction(val target: Any?, val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            val client = target as VasWebViewClient
            val url = p1 as String
            // Returns true when the url is handled here instead of being loaded.
            when {
                // privatra links are reported as handled even when no callback is set.
                url.startsWith("privatra://") -> {
                    client.callback?.onClose()
                    true
                }
                url.startsWith("externalbrowser://") -> {
                    // Strip the scheme and open the rest over https.
                    client.callback?.loadExternalBrowser("https://" + url.substring(18, url.length))
                    true
                }
                // Only an exact play.google.com host opens externally; subdomains fall through.
                url.startsWith("https://") && Uri.parse(url).host == "play.google.com" -> {
                    client.callback?.loadExternalBrowser(url)
                    true
                }
                // Plain http urls are reported as handled, so they are never loaded.
                url.startsWith("http://") -> true
                else -> false
            }
        }
        1 -> {
            (target as EditCardActivity).onScanResult(p1 as String, true)
            Unit
        }
        else -> {
            val activity = target as StorefinderActivity
            val searchView = activity.searchView
            // Close an open search first; otherwise leave the screen.
            if (searchView != null && !searchView.isIconified) {
                activity.searchView?.setQuery("", false)
                activity.searchView?.isIconified = true
            } else {
                activity.finish()
            }
            Unit
        }
    }
}
