/*
 * Converts a remote catalog element type into the repository model by dispatching on its concrete
 * subtype.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.CardTypeDto
import at.calnoren.mpccore.remote.dto.CatalogElementTypeDto
import at.calnoren.mpccore.remote.dto.InsuranceTypeDto
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType

/**
 * There is no else branch, so each subtype of CatalogElementTypeDto needs a branch here or this
 * fails to compile.
 */
fun CatalogElementTypeDto.toMPCCatalogElementTypeModel(): MPCCatalogElementType = when (this) {
    is CardTypeDto -> this.toMPCModel()
    is InsuranceTypeDto -> this.toMPCModel()
}
