/*
 * Routes one untyped argument to one of three receiver actions: posting a visibility runnable on
 * an AlipayWebView, handing a Throwable to ErrorHandler for a StorefinderActivity, or registering
 * a Context in a Koin module. Each branch casts the receiver and the argument, so a pair that does
 * not match the arity throws ClassCastException when invoked.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay

import android.app.Application
import android.content.Context
import at.calnoren.gui.activity.card.detail.storefinder.StorefinderActivity
import at.calnoren.webservice.rest.ErrorHandler
import org.koin.core.module.Module
import org.koin.dsl.bind
import unnamed.ErrorCallback

// Shared one-argument callback; the arity value selects which receiver action runs.
class AlipayMiscActionRouter(private val receiver: Any, private val arity: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (arity) {
            0 -> (receiver as AlipayWebView).post(AlipayVisibilityRunnable(receiver, p1 as Int))
            1 -> {
                val activity = receiver as StorefinderActivity
                // A null argument gets past this cast but then throws NullPointerException at the
                // !! below.
                val error = p1 as Throwable?
                ErrorHandler.handle(activity, error!!, ErrorCallback(2))
            }
            else -> {
                val context = receiver as Context
                val module = p1 as Module
                // Registers the context as a singleton; an Application is also bound as Context.
                if (context is Application) {
                    module.single<Application> { context } bind Context::class
                } else {
                    module.single<Context> { context }
                }
            }
        }
    }
}
