/*
 * Builds the share text for the current insurance under loadingState. The link from the repository
 * call is formatted into a share URL. That URL goes, with the element's display name, into the
 * text that messageEvents publishes.
 */
package at.calnoren.gui.activity.insurance.detail

import at.calnoren.common.StringResources
import at.calnoren.presentation.message.ErrorMessageContent

internal suspend fun InsuranceDetailsViewModel.handleShareCellClicked() {
    loadingState.value = true

    try {
        val link = repository.deleteCard(insuranceState.value.publicId)

        val url = appContext.getString(
            StringResources.share_catalogelement_share_url,
            link,
        )

        val data = appContext.getString(
            StringResources.share_catalogelement_share_text,
            insuranceState.value.catalogElementDisplayName(),
            url,
        )

        messageEvents.publish(
            ErrorMessageContent(data)
        )
    } catch (e: Exception) {
        at.calnoren.utils.log.AppLogger.error(e)
        // On failure nothing is published on messageEvents; the exception goes to reloadTrigger
        // instead.
        reloadTrigger.emit(e)
    } finally {
        loadingState.value = false
    }
}
