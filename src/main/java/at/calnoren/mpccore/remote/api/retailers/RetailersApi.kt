package at.calnoren.mpccore.remote.api.retailers

import at.calnoren.mpccore.remote.dto.RetailerDto
import at.calnoren.mpccore.remote.dto.RetailerStoreDto

/**
 * Interface for querying retailer api
 */
interface RetailersApi {

    /**
     * Gets a retailer by its [retailerId]
     */
    suspend fun getRetailer(retailerId: String): RetailerDto

    /**
     * Gets a list of retailer stores for retailer id and search parameters
     */
    suspend fun getRetailerStores(
        retailerId: String,
        searchText: String?,
        latitude: Float?,
        longitude: Float?
    ): List<RetailerStoreDto>
}
