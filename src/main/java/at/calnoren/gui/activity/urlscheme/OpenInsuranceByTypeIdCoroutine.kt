/*
 * Opens the insurance editor with a default insurance of the type named by typeId, and then closes
 * the link activity. It uses the same repository lookup, pending dialog and error handling as the
 * other link coroutines. Nothing is saved here; saving is left to the editor.
 */
package at.calnoren.gui.activity.urlscheme

import at.calnoren.utils.log.AppLogger
import at.calnoren.data.extension.createDefaultInsurance
import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceActivity
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.catalogElementTypes.CatalogElementTypesRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType
import co.touchlab.kermit.Logger

class OpenInsuranceByTypeIdCoroutine(
    private val activity: UrlSchemeActivity,
    private val typeId: String,
) {

    suspend fun execute() {
        try {
            activity.showPendingDialog()
            val repository: CatalogElementTypesRepo = try {
                RepoKoinComponent.catalogElementTypesRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "CardTypesRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            // A type that is not an MPCInsuranceType makes the cast throw, and the catch below
            // reports it.
            val insuranceType = repository.loadCatalogElementType(typeId) as MPCInsuranceType
            val insurance = insuranceType.createDefaultInsurance()
            val intent = CreateEditInsuranceActivity.IntentFactory.createIntent(
                activity,
                insurance,
                isInsuranceKindSet = false
            )
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Exception) {
            AppLogger.error(e)
            // After the report's callback runs, the activity finishes.
            activity.reportException(e) { activity.finish() }
        } finally {
            activity.dismissDialog()
        }
    }
}
