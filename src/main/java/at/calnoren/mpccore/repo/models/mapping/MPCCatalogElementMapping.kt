/*
 * Dispatches catalog element conversion on the concrete subtype, card or insurance, from DTO to
 * repository model and from repository model to local model. Each when has no else branch, so
 * adding a subtype to either base type requires a new branch here.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.CatalogElementLocal
import at.calnoren.mpccore.remote.dto.CatalogElementDto
import at.calnoren.mpccore.remote.dto.GetCardDto
import at.calnoren.mpccore.remote.dto.GetInsuranceDto
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

fun CatalogElementDto.toMPCCatalogElementModel(): MPCCatalogElement = when (this) {
    is GetCardDto -> this.toMPCModel()
    is GetInsuranceDto -> this.toMPCModel()
}

fun MPCCatalogElement.toLocalModel(): CatalogElementLocal = when (this) {
    is MPCCard -> this.toLocalModel()
    is MPCInsurance -> this.toLocalModel()
}
