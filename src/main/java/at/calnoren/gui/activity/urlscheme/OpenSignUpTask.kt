/*
 * Gathers the data for a sign-up screen for the card type that a URL points to, starts that screen
 * from UrlSchemeActivity, then closes the activity. A pending dialog stays up while repositories
 * from RepoKoinComponent load the card type and its request info, which are required. The card
 * user and retailer name are fetched best effort, and retailer stores are fetched only when a
 * request field asks for a store. Any failure outside the tolerated lookups goes to the activity's
 * reportException, with a callback that finishes the activity.
 */
package at.calnoren.gui.activity.urlscheme

import at.calnoren.data.extension.hasStores
import at.calnoren.data.extension.retailerIdOf
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.catalogElementTypes.CatalogElementTypesRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfo
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfoFieldDescription
import at.calnoren.mpccore.repo.models.MPCCardUser
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import co.touchlab.kermit.Logger
import at.calnoren.utils.log.AppLogger

internal class OpenSignUpTask(
    private val activity: UrlSchemeActivity,
    private val url: String,
) {

    suspend fun run() {
        try {
            activity.showPendingDialog()

            // A repository that cannot be resolved is rethrown as MPCException with
            // NotInitialized, so the outer catch reports it like any loading error.
            val catalogElementTypesRepo: CatalogElementTypesRepo = try {
                RepoKoinComponent.catalogElementTypesRepo.value
            } catch (e: Exception) {
                Logger.e("CardTypesRepo could not be initialized", e)
                throw MPCException(MPCError.NotInitialized(e))
            }

            // If the element is not an MPCCardType, the cast throws, and a null request info
            // throws at the non-null assertion; both abort the sign-up.
            val cardType: MPCCardType = catalogElementTypesRepo.loadCatalogElementType(url) as MPCCardType
            val requestInfo: MPCCardTypeRequestInfo =
                catalogElementTypesRepo.loadCardTypeRequestInfo(cardType.publicId)!!
            // a missing card user is reported and tolerated
            val cardUser: MPCCardUser? = try {
                // The rethrown MPCException is caught by the enclosing catch, so a missing
                // repository also leaves the card user null.
                try {
                    RepoKoinComponent.cardUserRepo.value
                } catch (e: Exception) {
                    Logger.e("CardUserRepo could not be initialized", e)
                    throw MPCException(MPCError.NotInitialized(e))
                }.loadCardUser()
            } catch (e: Exception) {
                AppLogger.exception(e)
                null
            }

            // a missing retailer name is reported and tolerated
            val retailerName: String? = try {
                // A null retailer id fails the assertion inside this try, so it too ends as a null
                // name.
                try {
                    RepoKoinComponent.retailersRepo.value
                } catch (e: Exception) {
                    Logger.e("RetailersRepo could not be initialized", e)
                    throw MPCException(MPCError.NotInitialized(e))
                }.loadRetailer(cardType.retailerIdOf()!!).name
            } catch (e: Exception) {
                AppLogger.exception(e)
                null
            }

            // optional store request. only request if information is needed
            val stores = if (cardType.hasStores()) {
                val fields = requestInfo.fields
                if (fields.any { it.type == MPCCardTypeRequestInfoFieldDescription.Type.RETAILERSTORE }) {
                    // Unlike the two lookups above, a failure here is not caught locally and stops
                    // the sign-up.
                    try {
                        RepoKoinComponent.retailersRepo.value
                    } catch (e: Exception) {
                        Logger.e("RetailersRepo could not be initialized", e)
                        throw MPCException(MPCError.NotInitialized(e))
                    }.loadRetailerStores(cardType.retailerIdOf()!!, null)
                } else null
            } else null

            activity.startActivity(
                UrlSchemeActivity.createSignUpIntent(
                    activity,
                    cardType,
                    requestInfo,
                    cardUser,
                    retailerName,
                    stores?.let { ArrayList(it) },
                ),
            )

            // Reached only after startActivity returns without throwing.
            activity.finish()
        } catch (e: Exception) {
            activity.reportException(e) { activity.finish() }
        } finally {
            activity.dismissDialog()
        }
    }
}
