/*
 * Forwards each CatalogElementTypesRepo call to CatalogElementTypesApi and converts the returned
 * DTOs to MPC models through the mapping extensions. No state is kept between calls, so they can
 * run in any order.
 */
package at.calnoren.mpccore.repo.catalogElementTypes

import at.calnoren.mpccore.remote.api.catalogElementTypes.CatalogElementTypesApi
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfo
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.mpccore.repo.models.MPCRequestableFilter
import at.calnoren.mpccore.repo.models.mapping.toDtoModel
import at.calnoren.mpccore.repo.models.mapping.toMPCCatalogElementTypeModel
import at.calnoren.mpccore.repo.models.mapping.toMPCModel

class CatalogElementTypesRepoImpl(
    private val api: CatalogElementTypesApi
) : CatalogElementTypesRepo {
    override suspend fun loadCardTypeRequestInfo(id: String): MPCCardTypeRequestInfo? {
        return api.getCardTypeRequestInfo(id).toMPCModel()
    }

    override suspend fun loadCatalogElementTypesFeatured(): List<MPCCatalogElementType>? {
        // Both optional API arguments are passed as null. Map converts each element and returns a
        // list, so this result is not null even though the signature allows it.
        return api.getCatalogElementTypesFeatured(null, null).map { it.toMPCCatalogElementTypeModel() }
    }

    override suspend fun loadCatalogElementTypes(
        offset: Int,
        limit: Int,
        filterType: MPCRequestableFilter,
        search: String?
    ): List<MPCCatalogElementType>? {
        // The filter is converted to its DTO form and only its type is sent, while the last two
        // API arguments are passed as null.
        return api.getCatalogElementTypes(
            offset,
            limit,
            filterType.toDtoModel().type,
            search,
            null,
            null
        ).map { it.toMPCCatalogElementTypeModel() }
    }

    override suspend fun loadCatalogElementType(id: String): MPCCatalogElementType {
        return api.getCatalogElementType(id).toMPCCatalogElementTypeModel()
    }
}
