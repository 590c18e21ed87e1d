/*
 * Implements RetailersRepo by delegating to RetailersApi and mapping each response through
 * toMPCModel, so callers receive domain models instead of API objects.
 */
package at.calnoren.mpccore.repo.retailers

import at.calnoren.mpccore.remote.api.retailers.RetailersApi
import at.calnoren.mpccore.repo.models.MPCRetailer
import at.calnoren.mpccore.repo.models.MPCRetailerStore
import at.calnoren.mpccore.repo.models.mapping.toMPCModel

class RetailersRepoImpl(private val retailersApi: RetailersApi) : RetailersRepo {
    override suspend fun loadRetailer(id: String): MPCRetailer =
        retailersApi.getRetailer(id).toMPCModel()

    override suspend fun loadRetailerStores(
        retailerId: String,
        query: String?,
        latitude: Float?,
        longitude: Float?
    ): List<MPCRetailerStore> {
        // Query and coordinates are forwarded unchanged, including nulls.
        val response = retailersApi.getRetailerStores(retailerId, query, latitude, longitude)
        // An empty store list maps to an empty result.
        return response.map { it.toMPCModel() }
    }
}
