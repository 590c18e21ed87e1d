package at.calnoren.mpccore.repo.retailers

import at.calnoren.mpccore.repo.models.MPCRetailer
import at.calnoren.mpccore.repo.models.MPCRetailerStore

/**
 * Stores can be filtered by an optional text query and an optional coordinate pair. Both
 * coordinates default to null when omitted.
 */
interface RetailersRepo {

    /**
     * Loads the retailer details.
     *
     * @param id The retailer ID.
     * @return MPCRetailer
     */
    suspend fun loadRetailer(id: String): MPCRetailer

    /**
     * Loads the retailer stores.
     *
     * @param retailerId The retailer ID.
     * @param query The query for stores filtering.
     * @param latitude The latitude query value.
     * @param longitude The longitude query value.
     */
    suspend fun loadRetailerStores(
        retailerId: String,
        query: String?,
        latitude: Float? = null,
        longitude: Float? = null
    ): List<MPCRetailerStore>
}
