/*
 * Translates the repository's catalog element type filter into the filter DTO used for remote
 * requests.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.filter.CatalogElementTypeFilterDto
import at.calnoren.mpccore.repo.models.MPCCatalogElementTypeFilter

/**
 * The when has no else branch, so adding a filter constant fails to compile until it is mapped
 * here.
 */
fun MPCCatalogElementTypeFilter.toDtoModel(): CatalogElementTypeFilterDto = when (this) {
    MPCCatalogElementTypeFilter.CARD -> CatalogElementTypeFilterDto.CARD
    MPCCatalogElementTypeFilter.INSURANCE -> CatalogElementTypeFilterDto.INSURANCE
}
