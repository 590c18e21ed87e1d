/*
 * Converts a share-token DTO into the repository model by copying its token and validity fields.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.CatalogElementShareTokenDto
import at.calnoren.mpccore.repo.models.MPCCatalogElementShareToken

fun CatalogElementShareTokenDto.toMPCModel() = MPCCatalogElementShareToken(
    shareToken = shareToken,
    validUntil = validUntil
)
