/*
 * Loads the card type named in a URL-scheme request, builds a card from it with the given title,
 * note, value and code, and then either opens the card editor or saves the card. A pending dialog
 * is shown first, and the finally block dismisses it on every path. Any failure is logged and
 * passed to reportException with a callback that finishes the activity.
 */
package at.calnoren.gui.activity.urlscheme

import androidx.lifecycle.lifecycleScope

import at.calnoren.gui.activity.card.createedit.EditCardActivity
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType

import co.touchlab.kermit.Logger

import at.calnoren.utils.log.AppLogger

import kotlinx.coroutines.launch

internal class GetCardTypeTask(private val activity: UrlSchemeActivity, private val cardTypeId: String?, private val cardTitle: String?, private val cardNote: String?, private val cardValue: String?, private val cardCode: String?, private val openEditor: Boolean){
    suspend operator fun invoke() {
        try {
            activity.showPendingDialog()

            val cardTypesRepository = try {
                RepoKoinComponent.catalogElementTypesRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "CardTypesRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }

            // The hard cast throws for a loaded type that is not an MPCCardType, and the outer
            // catch reports that error.
            val cardType = cardTypesRepository.loadCatalogElementType(cardTypeId.toString()) as MPCCardType

            val card = UrlSchemeActivity.buildCardWithEdits(activity, cardType, cardTitle, cardNote, cardValue, cardCode)

            if(openEditor){
                activity.startActivity(EditCardActivity.EditCardIntents.createIntent(activity, card))
                activity.finish()
            }
            else {
                // Saving runs in its own coroutine, so the finally block dismisses the dialog
                // without waiting for the save.
                activity.lifecycleScope.launch {
                    SaveCatalogElementCoroutine(activity, card).execute()
                }
            }
        }
        catch(e: Exception){
            AppLogger.error(e)
            activity.reportException(e) { activity.finish() }
        }
        finally {
            activity.dismissDialog()
        }
    }
}
