/*
 * Reads a retailer and its stores with GET requests, each time through a client taken from
 * BearerHttpClient. Ktor's body() turns each response into the declared type, RetailerDto or a
 * list of RetailerStoreDto, and the retailer id is placed directly into the path.
 */
package at.calnoren.mpccore.remote.api.retailers

import at.calnoren.mpccore.remote.dto.RetailerDto
import at.calnoren.mpccore.remote.dto.RetailerStoreDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient

import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * Retailer related calls
 *
 * @property client http client that will be used
 */
class RetailersApiImpl(
    private val client: BearerHttpClient
) : RetailersApi {

    /**
     * Executes the [getRetailer] call
     */
    override suspend fun getRetailer(retailerId: String): RetailerDto {
        val httpClient = client.getClient()
        return httpClient.get("v1/retailers/$retailerId").body()
    }

    /**
     * Executes the [getRetailerStores] call
     */
    override suspend fun getRetailerStores(
        retailerId: String,
        searchText: String?,
        latitude: Float?,
        longitude: Float?
    ): List<RetailerStoreDto> {
        val httpClient = client.getClient()
        return httpClient.get("v1/retailers/$retailerId/stores") {
            url {
                // Each filter is added only when it is not null, so a missing one never shows up
                // as an empty parameter; for example, searchText null, latitude 48.2f and
                // longitude null send only latitude=48.2.
                searchText?.let { this.parameters.append("searchtext", searchText) }
                latitude?.let { this.parameters.append("latitude", latitude.toString()) }
                longitude?.let { this.parameters.append("longitude", longitude.toString()) }
            }
        }.body()
    }
}
