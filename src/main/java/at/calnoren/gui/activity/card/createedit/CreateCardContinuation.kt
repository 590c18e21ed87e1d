/*
 * Creates a card from a SignUpCardActivity inside a coroutine. It shows a pending dialog, sends
 * the built card and confirmation data to the repository, and stores the returned card. It then
 * flags storage for sync and posts the OK result and finish to the main handler.
 */
package at.calnoren.gui.activity.card.createedit

import unnamed.ErrorCallback
import at.calnoren.webservice.rest.ErrorHandler

/**
 * Continuation run to create the actual card.
 */
class CreateCardContinuation(private val activity: SignUpCardActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    /**
     * Run continuation.
     */
    suspend fun run() {
        with(activity) {
            showPendingDialog()
            try {
                // Create card
                val card =
                    cardRepository.createCard(
                        SignUpCardActivity.buildCardCreate(activity),
                        SignUpCardActivity.buildConfirmationData(activity)
                    )
                this@CreateCardContinuation.activity.catalogElement = card
                storage.setNeedSync(true)
                mainHandler.post { setResult(android.app.Activity.RESULT_OK); finish() }
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
                ErrorHandler.handle(this, e, ErrorCallback(2))
            }
        }
        // Runs after both success and failure, since the catch does not rethrow; on success the
        // posted finish runs later on the main thread.
        activity.dismissDialog()
    }
}
