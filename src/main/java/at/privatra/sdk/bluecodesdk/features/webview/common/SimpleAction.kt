/*
 * Selects an action by id: id 0 sends a CommonWebView back, id 1 returns the result of f0.n, and
 * any other id returns a Url's path.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import com.google.android.gms.measurement.internal.f0
import io.ktor.http.Url

class SimpleAction(
    private val target: Any?,
    private val id: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (id) {
        0 -> {
            val commonWebView = target as CommonWebView
            commonWebView.goBack()
            Unit
        }
        1 -> {
            val metrics = (target as com.dynatrace.agent.b).c
            f0.n(com.dynatrace.agent.events.enrichment.e(metrics))
        }
        else -> {
            val url = target as Url
            val urlString = url.urlString
            val pathStart = urlString.indexOf('/', url.protocol.name.length + 3)
            if (pathStart == -1) {
                ""
            } else {
                val pathEnd = urlString.indexOf('#', pathStart)
                if (pathEnd == -1) {
                    urlString.substring(pathStart)
                } else {
                    urlString.substring(pathStart, pathEnd)
                }
            }
        }
    }
}
