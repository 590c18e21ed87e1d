/*
 * Callback that passes each throwable to ErrorHandler with the activity and an empty completion
 * lambda.
 */
package at.calnoren.gui.activity.card.detail.chachingtransaction

import at.calnoren.webservice.rest.ErrorHandler

class ErrorCallback(private val activity: ChaChingTransactionActivity) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        ErrorHandler.handle(activity, t) {}
    }
}
