/*
 * Prepares and launches card sign-up for a chosen card type. It shows a pending dialog and loads
 * the type's request info. It loads the retailer's stores only when the activity reports that a
 * store is needed, and it loads the current card user. It then launches the sign-up intent through
 * the activity's edit launcher. A repository that fails to resolve becomes an MPCException, and
 * every failure except the user lookup is logged and handed to ErrorHandler.
 */
package at.calnoren.gui.activity.card.createedit

import at.calnoren.data.extension.retailerIdOf
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.catalogElementTypes.CatalogElementTypesRepo
import at.calnoren.mpccore.repo.cardUser.CardUserRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCCardUser
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.retailers.RetailersRepo
import at.calnoren.webservice.rest.ErrorHandler
import co.touchlab.kermit.Logger
import unnamed.ErrorCallback

internal suspend fun registerCard(activity: ChooseRetailerActivity, cardType: MPCCardType) {
    activity.showPendingDialog()
    try {
        val publicId = cardType.publicId
        val retailerName = cardType.retailerHints?.name
        val cardTypesRepo: CatalogElementTypesRepo = try {
            RepoKoinComponent.catalogElementTypesRepo.value
        } catch (e: Exception) {
            Logger.e(e) { "CardTypesRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }
        // A null request info throws here, and the outer catch handles it like any other failure.
        val requestInfo = cardTypesRepo.loadCardTypeRequestInfo(publicId)!!
        // stores stays null when no store is needed, and that null is passed on to the intent
        // builder.
        val stores = if (ChooseRetailerActivity.needsRetailerStore(activity, cardType, requestInfo)) {
            val retailersRepo: RetailersRepo = try {
                RepoKoinComponent.retailersRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "RetailersRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            retailersRepo.loadRetailerStores(
                cardType.retailerIdOf()!!, null)
        } else null

        // The user is optional, so a failure here, including repository resolution, is only logged
        // and sign-up continues with a null user.
        var user: MPCCardUser? = null
        try {
            val cardUserRepo: CardUserRepo = try {
                RepoKoinComponent.cardUserRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "CardUserRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            user = cardUserRepo.loadCardUser()
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
        }

        activity.editLauncher?.launch(
            ChooseRetailerActivity.buildSignUpIntent(
                activity,
                cardType,
                stores?.let { ArrayList(it) },
                requestInfo,
                retailerName ?: "",
                user)
        )
    } catch (e: Exception) {
        at.calnoren.utils.log.AppLogger.error(e)
        // The dialog is still dismissed in the finally block after this handling.
        ErrorHandler.handle(activity, e, ErrorCallback(2))
    } finally {
        activity.dismissDialog()
    }
}
