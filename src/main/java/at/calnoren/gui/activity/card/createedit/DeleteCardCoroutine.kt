/*
 * Does the work after a confirmed delete: sets loading, logs the card type, syncs the card through
 * the repository and signals saved.
 */
package at.calnoren.gui.activity.card.createedit

import at.calnoren.mpanalytics.event.CardTypeAnalyticsEvent

class DeleteCardCoroutine(private val owner: EditCardViewModel)
{
    suspend fun invokeSuspend() {
        try {
            owner.loading.value = true

            owner.analytics.trackAnalytics(CardTypeAnalyticsEvent(owner.card.cardType.publicId))

            owner.cardRepository.syncCard(owner.card)

            owner.saved.setValue(true)
        } catch(e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
            owner.error.value = e
        } finally {
            // Runs on success and failure alike, so loading always returns to false.
            owner.loading.value = false
        }
    }
}
