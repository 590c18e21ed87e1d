/*
 * Implements the item operations as HTTP calls on the client held by the injected
 * BearerHttpClient. Reads use GET and redemptions use POST. Each response body is deserialized by
 * Ktor into the method's declared return type, and optional inputs become query parameters only
 * when they are non-null.
 */
package at.calnoren.mpccore.remote.api.items

import at.calnoren.mpccore.remote.dto.ItemDto
import at.calnoren.mpccore.remote.dto.RedeemedCouponResponseDto
import at.calnoren.mpccore.remote.dto.RedemptionInformationDto
import at.calnoren.mpccore.remote.dto.TransactionSummaryDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post

class ItemsApiImpl(
    private val httpClient: BearerHttpClient,
) : ItemsApi {

    override suspend fun getItem(itemId: String): ItemDto =
        httpClient.client
            .get("v1/items/$itemId")
            .body()

    override suspend fun getFilteredItems(
        pageIndex: Int,
        pageSize: Int,
        filters: String?,
        orderBy: String?,
    ): List<ItemDto> =
        httpClient.client
            .get("v1/items/filtered") {
                // The paging values are always sent, while a null filter or order omits that
                // parameter entirely instead of sending it empty.
                parameter("pageIndex", pageIndex)
                parameter("pageSize", pageSize)
                filters?.let { parameter("filters", it) }
                // The orderBy argument is sent under the query name "order", not "orderBy".
                orderBy?.let { parameter("order", it) }
            }
            .body()

    override suspend fun getRedemptionInformation(itemId: String): RedemptionInformationDto =
        httpClient.client
            .get("/v1/items/${itemId}/redemptioninformation")
            .body()

    override suspend fun redeemCoupon(itemId: String, width: Int?): RedeemedCouponResponseDto =
        httpClient.client
            .post("/v1/items/$itemId/coupon/redeem") {
                // Width is sent as the query parameter "w"; when it is null, the POST carries no
                // query parameters.
                if (width != null) {
                    parameter("w", width)
                }
            }
            .body()

    override suspend fun redeemGoodie(itemId: String): TransactionSummaryDto =
        httpClient.client
            .post("/v1/items/$itemId/goodie/redeem")
            .body()
}
