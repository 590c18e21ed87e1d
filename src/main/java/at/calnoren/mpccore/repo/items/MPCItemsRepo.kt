package at.calnoren.mpccore.repo.items

import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.mpccore.repo.models.MPCItemFilters
import at.calnoren.mpccore.repo.models.MPCRedeemedItemVoucherResponse
import at.calnoren.mpccore.repo.models.mapping.MPCRedemptionInformation
import at.calnoren.mpccore.repo.models.MPCTransactionSummary

/**
 * All calls suspend, so they must run in a coroutine. Only redeemCoupon in MPCItemsRepoImpl
 * converts failures into MPCException; the other methods pass exceptions from ItemsApi or the
 * mapping through unchanged.
 */
interface MPCItemsRepo {
    /**
     * Redeems the goodie identified by [id] and returns the redeemed item ([MPCTransactionSummary]).
     */
    suspend fun redeemGoodie(id: String): MPCTransactionSummary

    /**
     * Redeems [quantity] of the coupon identified by [id]. If the coupon can be redeemed, the redeemed item
     * ([MPCRedeemedItemVoucherResponse]) will be returned.
     *
     * @throws MPCException
     */
    suspend fun redeemCoupon(id: String, quantity: Int?): MPCRedeemedItemVoucherResponse

    /**
     * Loads all information about the redemption options for the item identified by [id].
     */
    suspend fun loadRedemptionInformation(id: String): MPCRedemptionInformation

    /**
     * Loads all information about the item specified by [id].
     *
     * @throws MPCException
     */
    suspend fun loadItem(id: String): MPCItem

    /**
     * Loads all items that match the specified [filters] from the backend.
     *
     * @param page The page of items that should be loaded.
     * @param pageSize The amount of items that are allowed to be loaded in one query.
     * @param filters Additional filters to be applied to the query.
     *
     * @throws MPCException
     */
    suspend fun loadFilteredItems(page: Int, pageSize: Int, filters: MPCItemFilters?): List<MPCItem>
}
