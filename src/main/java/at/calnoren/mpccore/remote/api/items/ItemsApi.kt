/*
 * Declares the suspending item operations: fetching one item or a page of items, reading
 * redemption information, and redeeming an item as a coupon or as a goodie.
 */
package at.calnoren.mpccore.remote.api.items

import at.calnoren.mpccore.remote.dto.ItemDto
import at.calnoren.mpccore.remote.dto.RedeemedCouponResponseDto
import at.calnoren.mpccore.remote.dto.RedemptionInformationDto
import at.calnoren.mpccore.remote.dto.TransactionSummaryDto

interface ItemsApi {
    suspend fun getItem(itemId: String): ItemDto

    suspend fun getFilteredItems(
        pageIndex: Int,
        pageSize: Int,
        filters: String?,
        orderBy: String?,
    ): List<ItemDto>

    suspend fun getRedemptionInformation(itemId: String): RedemptionInformationDto

    /**
     * A null width means no width value is supplied for the redemption.
     */
    suspend fun redeemCoupon(itemId: String, width: Int?): RedeemedCouponResponseDto

    suspend fun redeemGoodie(itemId: String): TransactionSummaryDto
}
