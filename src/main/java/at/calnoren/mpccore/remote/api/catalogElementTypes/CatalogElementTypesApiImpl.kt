/*
 * Implements CatalogElementTypesApi with one GET request per method, sent through the client that
 * BearerHttpClient provides, and decodes each response body into the declared DTO or list. The two
 * single-item lookups put publicId into the URL path, and the two list calls send their arguments
 * as query parameters. Optional arguments that are null are left out of the query entirely, not
 * sent as empty values.
 */
package at.calnoren.mpccore.remote.api.catalogElementTypes

import at.calnoren.mpccore.remote.dto.CardTypeRequestInfoDto
import at.calnoren.mpccore.remote.dto.CatalogElementTypeDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

class CatalogElementTypesApiImpl(private val httpClient: BearerHttpClient) :
    CatalogElementTypesApi {

    override suspend fun getCatalogElementType(publicId: String): CatalogElementTypeDto {
        val httpResponse = httpClient.getClient()
            .get("/v1/catalogElementTypes/$publicId")
        return httpResponse.body()
    }

    override suspend fun getCardTypeRequestInfo(publicId: String): CardTypeRequestInfoDto {
        val httpResponse = httpClient.getClient()
            .get("/v1/catalogElementTypes/cardTypes/requestable/$publicId")
        return httpResponse.body()
    }

    override suspend fun getCatalogElementTypesFeatured(
        filters: String?,
        catalogElementTypeFilter: String?
    ): List<CatalogElementTypeDto> {
        val httpResponse = httpClient.getClient().get("/v1/catalogElementTypes/featured") {
            // Only non-null filters become parameters, so passing null sends no filters key at
            // all.
            filters?.let {
                parameter("filters", it)
            }
            catalogElementTypeFilter?.let {
                parameter("catalogElementTypeFilter", it)
            }
        }
        return httpResponse.body()
    }

    override suspend fun getCatalogElementTypes(
        pageIndex: Int,
        pageSize: Int,
        requestableFilter: String,
        searchText: String?,
        filters: String?,
        catalogElementTypeFilter: String?
    ): List<CatalogElementTypeDto> {
        val httpResponse = httpClient.getClient().get("/v1/catalogElementTypes") {
            // Paging values are sent as decimal strings, so pageIndex 2 and pageSize 20 give
            // pageIndex=2&pageSize=20.
            parameter("pageIndex", pageIndex.toString())
            parameter("pageSize", pageSize.toString())
            parameter("requestableFilter", requestableFilter)
            searchText?.let {
                // The query key is lower-case searchtext, unlike the camelCase parameter name.
                parameter("searchtext", it)
            }
            filters?.let {
                parameter("filters", it)
            }
            catalogElementTypeFilter?.let {
                parameter("catalogElementTypeFilter", it)
            }
        }
        return httpResponse.body()
    }

}
