/*
 * Suspending contract for catalog element types: request info for one card type, a featured list,
 * a filtered and searchable list paged by offset and limit, and a single type by id.
 */
package at.calnoren.mpccore.repo.catalogElementTypes

import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfo
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.mpccore.repo.models.MPCRequestableFilter

interface CatalogElementTypesRepo {
    suspend fun loadCardTypeRequestInfo(id: String): MPCCardTypeRequestInfo?
    suspend fun loadCatalogElementTypesFeatured(): List<MPCCatalogElementType>?
    suspend fun loadCatalogElementTypes(
        offset: Int,
        limit: Int,
        filterType: MPCRequestableFilter,
        search: String?
    ): List<MPCCatalogElementType>?

    suspend fun loadCatalogElementType(id: String): MPCCatalogElementType
}
