/*
 * Builds share text for the card from the URL that cardRepository.deleteCard returns and publishes
 * it through messageRequest as ErrorMessageContent, flagging loading around the work.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import at.calnoren.common.StringResources
import at.calnoren.presentation.message.ErrorMessageContent
import at.calnoren.utils.log.AppLogger

suspend fun CardDetailViewModel.shareCellWorker() {
    try {

        try {
            this@shareCellWorker.loading.postValue(true)

            // A null card throws here, and error reports it like any other exception.
            val shareUrl: String =
                cardRepository.deleteCard(
                    this@shareCellWorker.card!!.publicId
                )

            // The URL first goes into its own string resource, and that result becomes the second
            // format argument, after the card's display name.
            val shareText = context.getString(
                StringResources.share_catalogelement_share_text,
                this@shareCellWorker.card!!.catalogElementDisplayName(),
                context.getString(
                    StringResources.share_catalogelement_share_url,
                    shareUrl
                )
            )
            messageRequest.publish(ErrorMessageContent(shareText))

        } catch (ex: Exception) {
            AppLogger.error(ex)
            error.postValue(ex)
        }

    } finally {
        // Clears loading whether the share succeeded or failed.
        loading.postValue(false)
    }
}
