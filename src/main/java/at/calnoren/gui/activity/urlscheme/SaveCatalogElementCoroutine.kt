/*
 * Saves a card or insurance created from a link, remembers its public id and confirms the save in
 * an info dialog. A pending dialog is shown first and dismissed in finally. On failure the error
 * is logged and the home screen opens, with no error dialog. A settings sync is tried after both
 * outcomes.
 */
package at.calnoren.gui.activity.urlscheme

import at.calnoren.utils.log.AppLogger
import at.calnoren.common.StringResources
import at.calnoren.data.repo.CardSync
import at.calnoren.gui.activity.item.DialogDismissListener
import at.calnoren.mpccore.repo.models.MPCCustomImageOperation
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

class SaveCatalogElementCoroutine(
    private val activity: UrlSchemeActivity,
    private val element: MPCCatalogElement,
) {

    suspend fun execute() {
        try {
            activity.showPendingDialog()
            // The when has no else branch, so it covers every MPCCatalogElement subtype. A card
            // gets Delete for both image operations, and an insurance gets it for its single one.
            // The public id and name are read from the returned element.
            val insertedElement = when (element) {
                is MPCCard -> activity.repository.replaceCardImages(
                    card = element,
                    operation = MPCCustomImageOperation.Delete,
                    operation2 = MPCCustomImageOperation.Delete,
                )
                is MPCInsurance -> activity.repository.saveInsuranceImage(
                    insurance = element,
                    operation = MPCCustomImageOperation.Delete,
                )
            }
            // Remembered as the element that a link created.
            activity.storage.setCatalogElementCreated(insertedElement.publicId)
            val messageTemplateStringRes = when (element) {
                is MPCInsurance -> StringResources.url_scheme_insurance_added_successfully_msg
                else -> StringResources.url_scheme_card_added_successfully_msg
            }
            // The template is filled by String.format with the saved element's display name.
            val message = activity.getString(messageTemplateStringRes)
                .format(insertedElement.catalogElementDisplayName())
            UrlSchemeActivity.showInfoDialog(activity, message, DialogDismissListener(activity, 2))
        } catch (e: Exception) {
            AppLogger.exception(e)
            // On failure the user goes home, and no success dialog or storage record is made.
            activity.openHome()
        } finally {
            // Dismissal runs on both paths. The sync after it sits in runCatching, so a sync error
            // can't escape the finally block and replace the outcome.
            activity.dismissDialog()
            // The card order is synced after failure as well.
            runCatching { CardSync.getSettingsSync() }
        }
    }
}
