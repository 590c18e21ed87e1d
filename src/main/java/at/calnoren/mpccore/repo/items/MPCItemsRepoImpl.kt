/*
 * Implements the items repository by forwarding each call to ItemsApi and converting the response
 * with toMPCModel. Only coupon redemption catches errors: a failed body conversion becomes an
 * InvalidCouponRedemption MPCException, cancellation is rethrown unchanged, and anything else
 * becomes an Unknown MPCException. The other methods pass API errors through as thrown.
 */
package at.calnoren.mpccore.repo.items

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.remote.api.items.ItemsApi
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.mpccore.repo.models.MPCItemFilters
import at.calnoren.mpccore.repo.models.MPCRedeemedItemVoucherResponse
import at.calnoren.mpccore.repo.models.mapping.MPCRedemptionInformation
import at.calnoren.mpccore.repo.models.MPCTransactionSummary
import at.calnoren.mpccore.repo.models.mapping.toMPCModel

import co.touchlab.kermit.Logger

import io.ktor.client.call.NoTransformationFoundException
import kotlin.coroutines.cancellation.CancellationException

class MPCItemsRepoImpl(
    private val api: ItemsApi,
) : MPCItemsRepo {
    override suspend fun redeemGoodie(id: String): MPCTransactionSummary {
        return api.redeemGoodie(id).toMPCModel()
    }

    override suspend fun redeemCoupon(id: String, quantity: Int?): MPCRedeemedItemVoucherResponse {
        try {
            return api.redeemCoupon(id, quantity).toMPCModel()
        } catch (e: NoTransformationFoundException) {
            // the response is null when no redemptions remain, and the Ktor client can't convert null to our model
            Logger.w(e) { "MPCRedeemedItemVoucherResponse is null due to zero remaining redemptions" }
            throw MPCException(MPCError.InvalidCouponRedemption(e))
        } catch (e: CancellationException) {
            // Rethrowing cancellation keeps coroutine cancellation working. This catch must stay
            // above the generic Exception one, which would otherwise wrap it as MPCError.Unknown.
            throw e
        } catch (e: Exception) {
            // Every other failure becomes MPCError.Unknown, so apart from cancellation this
            // method only throws MPCException.
            Logger.e(e) { "Coupon could not be redeemed" }
            throw MPCException(MPCError.Unknown(e))
        }
    }

    override suspend fun loadRedemptionInformation(id: String): MPCRedemptionInformation {
        return api.getRedemptionInformation(id).toMPCModel()
    }

    override suspend fun loadItem(id: String): MPCItem {
        return api.getItem(id).toMPCModel()
    }

    override suspend fun loadFilteredItems(page: Int, pageSize: Int, filters: MPCItemFilters?): List<MPCItem> {
        // Filters reach the API as their toString() text, or null when none are given, and the
        // fourth argument is always null. Each item is mapped in turn, so the API's order is kept.
        return api.getFilteredItems(page, pageSize, filters?.toString(), null).map { it.toMPCModel() }
    }
}
