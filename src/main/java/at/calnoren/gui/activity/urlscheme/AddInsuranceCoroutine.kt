/*
 * Builds a new insurance from link data and either opens it in the insurance editor or saves it at
 * once. The insurance type is loaded by id from the catalog element types repository and turned
 * into an insurance. With openDirectly set, the insurance goes to CreateEditInsuranceActivity and
 * the link activity closes. Otherwise SaveCatalogElementCoroutine saves it. The pending dialog is
 * shown first and dismissed in finally, and any exception is logged and reported before the
 * activity finishes.
 */
package at.calnoren.gui.activity.urlscheme

import at.calnoren.utils.log.AppLogger
import androidx.lifecycle.lifecycleScope
import at.calnoren.data.extension.createInsurance
import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceActivity
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.catalogElementTypes.CatalogElementTypesRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCContactPerson
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType
import co.touchlab.kermit.Logger
import kotlinx.coroutines.launch

class AddInsuranceCoroutine(
    private val activity: UrlSchemeActivity,
    private val typeId: String,
    private val insuranceName: String?,
    private val kind: MPCInsuranceKind?,
    private val notes: String?,
    private val contactPerson: MPCContactPerson?,
    private val extra: String?,
    private val openDirectly: Boolean
) {

    suspend fun execute() {
        try {
            activity.showPendingDialog()
            // A lookup failure is rethrown as MPCException with NotInitialized, so it reaches the
            // outer catch and is reported like any other error.
            val repository: CatalogElementTypesRepo = try {
                RepoKoinComponent.catalogElementTypesRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "CardTypesRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            // If the loaded type is not an MPCInsuranceType, the cast throws and the outer catch
            // reports it.
            val insuranceType = repository.loadCatalogElementType(typeId) as MPCInsuranceType

            // A missing kind falls back to OTHERS for the new insurance.
            // The link's values arrive as policy number, service hotline and notes.
            val insurance = insuranceType.createInsurance(
                customInsuranceId = insuranceName,
                insuranceKind = kind ?: MPCInsuranceKind.OTHERS,
                contactPerson = contactPerson,
            ).copy(customServiceHotline = notes, notes = extra)

            // With openDirectly the user reviews the insurance in the editor, and nothing is saved
            // here.
            if (openDirectly) {
                val intent = CreateEditInsuranceActivity.IntentFactory.createIntent(
                    activity,
                    insurance,
                    isInsuranceKindSet = kind != null
                )
                activity.startActivity(intent)
                activity.finish()
            } else {
                // launch returns without waiting, so the finally block below runs before the save
                // ends; the save shows and dismisses its own pending dialog.
                activity.lifecycleScope.launch {
                    SaveCatalogElementCoroutine(
                        activity = activity,
                        element = insurance,
                    ).execute()
                }
            }
        } catch (e: Exception) {
            AppLogger.error(e)
            // The activity is finished only after the report's callback runs.
            activity.reportException(e) { activity.finish() }
        } finally {
            activity.dismissDialog()
        }
    }
}
