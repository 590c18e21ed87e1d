package at.calnoren.gui.activity.card.createedit

import androidx.camera.core.l0
import unnamed.ErrorCallback
import at.calnoren.webservice.rest.ErrorHandler

/**
 * Continuation run to create the actual card.
 */
class CreateCardContinuation(private val activity: SignUpCardActivity) {

    /**
     * Run continuation.
     */
    suspend fun run() {
        // The pending dialog is dismissed after the try, so it closes both on success and after a
        // handled Exception.
        with(activity) {
            showPendingDialog()
            try {
                val cardRepository =
                    repository.value
                // Create card
                val card =
                    cardRepository.createCard(
                        buildCardCreate(),
                        buildConfirmationData()
                    )
                this@CreateCardContinuation.activity.card = card
                // The refresh flag and result post happen only after createCard returns; a failed
                // create leaves both untouched.
                storage2.value.setRefreshNeeded(true)
                mainHandler.post(l0(1, this, card))
            } catch (e: Exception) {
                // Failures are logged before ErrorHandler shows them.
                at.calnoren.utils.log.AppLogger.error(e)
                ErrorHandler.handle(this, e, ErrorCallback(2))
            }
        }
        activity.dismissDialog()
    }
}
