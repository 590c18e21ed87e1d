/*
 * Runs one of five small actions chosen by kind: syncing legal data through a BCWrapper, delayed
 * visibility work on a CommonWebView, closing CardNumberDetailActivity, building a
 * SharedPreferencesMigration, or storing the value into a captured variable. Only kind 3 returns
 * something other than Unit.
 */
package at.privatra.sdk.bluecodesdk.business.token

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.datastore.preferences.SharedPreferencesMigration
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonVisibilityRunnable
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.gui.activity.card.detail.CardNumberDetailActivity
import kotlin.jvm.internal.Ref

class SyncLegalAction(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val wrapper = target as BCWrapper
                wrapper.tokenManager.syncLegal(value as BCTokenManager.BCTokenResultCallback)
                Unit
            }
            1 -> {
                val webView = target as CommonWebView
                // The CommonVisibilityRunnable gets the incoming Int and runs on the view's thread
                // 400 ms later.
                webView.postDelayed(CommonVisibilityRunnable(webView, value as Int), 400L)
                Unit
            }
            2 -> {
                val activity = target as CardNumberDetailActivity
                activity.finish()
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Unit
            }
            3 -> {
                val name = target as com.google.firebase.datastorage.e
                val context = value as Context
                com.google.android.gms.measurement.internal.f0.n(SharedPreferencesMigration(context, name.a))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val box = target as Ref.ObjectRef<Any?>
                // Ref.ObjectRef is how Kotlin boxes a captured mutable local, so the enclosing
                // code sees this assignment after the call returns.
                box.element = value as kotlinx.serialization.json.k
                Unit
            }
        }
    }
}
