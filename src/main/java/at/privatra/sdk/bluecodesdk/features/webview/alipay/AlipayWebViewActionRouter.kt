/*
 * Dispatches one argument to one of five receiver actions: loading a URL into an AlipayWebView,
 * posting a visibility runnable on a VasWebView, toggling the store finder search item, running
 * the settings share flow, or cancelling a ktor ByteChannel. Each branch casts both the receiver
 * and the argument, so callers must pair them with the matching arity.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay

import android.content.Context
import android.content.Intent
import android.view.View
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebView
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewVisibilityRunnable
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.card.detail.storefinder.StorefinderActivity
import at.calnoren.gui.activity.settings.SettingsFragment
import at.calnoren.mobilepocket.StringIds
import at.calnoren.mpanalytics.PageView

// Shared one-argument callback; the arity value selects which receiver action runs.
class AlipayWebViewActionRouter(private val receiver: Any, private val arity: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (arity) {
            0 -> (receiver as AlipayWebView).loadUrl(p1 as String)
            1 -> (receiver as VasWebView).post(VasWebViewVisibilityRunnable(receiver, p1 as Int))
            2 -> {
                val activity = receiver as StorefinderActivity
                val visible = p1 as Boolean?
                val menuItem = activity.searchItem
                if (menuItem != null) {
                    // The !! runs only when searchItem exists, so a null flag is ignored while
                    // searchItem is null.
                    menuItem.isVisible = visible!!
                }
            }
            3 -> {
                val fragment = receiver as SettingsFragment
                val view = p1 as View
                // The view is disabled before the isAdded check, so it stays disabled even when no
                // chooser opens.
                view.isEnabled = false
                fragment.tracker.track(PageView.RecommendApp)
                AdjustAnalytics.trackEvent(StringIds.event_options_recommend)
                // requireActivity throws on a detached fragment, so the share intent is built only
                // while the fragment is added.
                if (fragment.isAdded) {
                    val context: Context = fragment.requireActivity()
                    val message = context.getString(StringResources.share_app_message)
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.TEXT", message)
                    intent.type = "text/plain"
                    context.startActivity(Intent.createChooser(intent, null))
                }
            }
            else -> {
                val channel = receiver as io.ktor.utils.io.ByteChannel
                val cause = p1 as Throwable?
                if (cause != null && !channel.isClosedForWrite) {
                    channel.cancel(cause)
                }
            }
        }
    }
}
