/*
 * Declares suspending lookups of catalog element types: one type by public id, its card-type
 * request info, a featured list, and a paged, filterable list.
 */
package at.calnoren.mpccore.remote.api.catalogElementTypes

import at.calnoren.mpccore.remote.dto.CardTypeRequestInfoDto
import at.calnoren.mpccore.remote.dto.CatalogElementTypeDto

interface CatalogElementTypesApi {
    suspend fun getCatalogElementType(publicId : String): CatalogElementTypeDto

    suspend fun getCardTypeRequestInfo(publicId : String): CardTypeRequestInfoDto

    suspend fun getCatalogElementTypesFeatured(
        filters: String?,
        catalogElementTypeFilter: String?
    ): List<CatalogElementTypeDto>

    /**
     * CatalogElementTypesApiImpl leaves null arguments out of the query, while pageIndex, pageSize
     * and requestableFilter are always sent.
     */
    suspend fun getCatalogElementTypes(
        pageIndex: Int,
        pageSize: Int,
        requestableFilter: String,
        searchText: String?,
        filters: String?,
        catalogElementTypeFilter: String?
    ): List<CatalogElementTypeDto>
}
