/*
 * Wraps a target and a kind as a one-argument function: kind 0 passes the argument, cast to
 * BCUiError, to the target handler; other kinds set fields on the argument instead. Both return
 * Unit.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import io.ktor.client.plugins.t

class ErrorHandlerFunction(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(any: Any?): Any? {
       when (this.kind) {
            0 -> {
                (this.target as Function1<BCUiError, Unit>).invoke(any as BCUiError)
                return Unit
            }
            else -> {
                (any as t).c = (this.target as io.ktor.client.d).f
                any.a.add(io.ktor.client.plugins.i(2, null))
                return Unit
            }
        }
    }
}
