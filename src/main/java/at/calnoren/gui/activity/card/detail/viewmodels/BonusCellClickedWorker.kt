/*
 * Fetches the card's bonus program and shows it in a dialog with an OK button, flagging loading
 * around the call and posting any failure to error.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import at.calnoren.common.StringResources
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.Message2
import at.calnoren.utils.log.AppLogger

suspend fun CardDetailViewModel.bonusCellClickedWorker() {
    try {
        try {
            // postValue is used because this runs off the main thread.
            loading.postValue(true)
            var url = cardRepository.getCardBonusProgram(this.card!!)

            // A null result from the repository is shown as an empty message.
            messageRequest.publish(
                DialogRequest(
                    null,
                    positiveButton = Message2(context.getString(StringResources.bss_common_button_ok)),
                    message = url.orEmpty()
                )
            )
        } catch (ex: Exception) {
            AppLogger.error(ex)
            error.postValue(ex)
        }

    } finally {
        // Runs after both success and failure, so loading is cleared either way.
        loading.postValue(false)
    }
}
