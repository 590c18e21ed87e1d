/*
 * Runs one of six single-argument actions chosen by kind, casting target and cause to the types
 * that action expects; a mismatched pair throws ClassCastException.
 */
package at.privatra.sdk.token

import androidx.paging.PagedList
import at.calnoren.gui.activity.home.item.HomeItem
import at.calnoren.gui.activity.home.item.ItemViewModel
import at.calnoren.gui.activity.item.ItemDetailFragment
import android.view.View
import kotlinx.coroutines.d2
import io.ktor.client.plugins.h0
import kotlinx.serialization.d

internal class LambdaDispatch constructor(
    val target: Any?,
    val kind: Int
): ((Any?) -> Any) {
    override fun invoke(cause: Any?): Any {
        return (when (kind) {
            0 -> {
                val step = target as BCTokenManager.BCTokenResultCallback
                step.onResult(cause as String)
            }
            1 -> {
                val context = target as ItemViewModel
                val values = cause as PagedList<*>
                // loadState becomes LOADED for any list, while refreshing is true only when the
                // received list is empty.
                context.loadState.value = HomeItem.LOADED
                context.refreshing.value = values.isEmpty()
                Unit
            }
            2 -> {
                val host = target as ItemDetailFragment
                val snapshot = cause as PagedList<*>
                host.itemAdapter.submitList(snapshot)
            }
            3 -> {
                val view = cause as View
                (target as View.OnClickListener).onClick(view)
            }
            // Cancels or completes the request job once the engine job has finished
            4 -> {
                val metadata = target as d2
                val ex = cause as Throwable?
                if (ex != null) {
                    h0.a_4.i("Cancelling request because engine Job failed with error: $ex")
                    metadata.cancel(com.dynatrace.agent.userinteraction.util.a.b("Engine failed", ex))
                } else {
                    h0.a_4.i("Cancelling request because engine Job completed")
                    metadata.complete()
                }
                Unit
            }
            else -> {
                // No action here: both casts only check types, and the result is target itself.
                cause as List<*>
                target as d
            }
        })
    }
}
