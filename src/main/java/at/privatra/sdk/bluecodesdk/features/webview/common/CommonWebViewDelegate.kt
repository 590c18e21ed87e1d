/*
 * Runs one of several small actions on an untyped target, picked by an integer kind, and returns
 * that action's result as Any?. Kind 0 fires the web view's onPageLoaded callback, while kinds 1
 * and 2 pass fragment or activity data to m.c. Any other kind reads text out of an h0 value. The
 * target must match its kind, because each branch casts it directly.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import at.calnoren.gui.activity.item.ItemDetailFragment
import at.calnoren.gui.activity.sharedcatalogelement.SharedCatalogElementActivity
import coil.util.m
import io.ktor.http.h0

/**
 * Shared body of several small callbacks; [kind] selects which one runs on [target].
 */
class CommonWebViewDelegate(private val target: Any, private val kind: Int) : () -> Any? {

    /**
     * A target of the wrong type for its kind throws ClassCastException at the cast. Every kind
     * other than 0, 1 and 2 falls through to the h0 branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val view = target as CommonWebView
                view.onPageLoaded?.invoke()
                // Unit is returned explicitly, so kind 0 yields Unit even when onPageLoaded is
                // null.
                Unit
            }
            1 -> {
                val fragment = target as ItemDetailFragment
                m.c(fragment.itemFilters, fragment.item, true)
            }
            2 -> {
                val activity = target as SharedCatalogElementActivity
                m.c(activity.intent.getStringExtra("PARAM_SHARETOKEN"), activity::onDismiss)
            }
            else -> {
                val url = target as h0
                val urlText = url.g
                val password = url.e
                // A null e gives null and an empty e gives an empty string. Otherwise the result
                // is the text of g between the first ':' found from index url.i.a_4.length + 3 and
                // the first '@'.
                when {
                    password == null -> null
                    password.isEmpty() -> ""
                    // the part between the ':' after the scheme and the '@'
                    else -> urlText.substring(urlText.indexOf(':', url.i.a_4.length + 3) + 1, urlText.indexOf('@'))
                }
            }
        }
    }
}
