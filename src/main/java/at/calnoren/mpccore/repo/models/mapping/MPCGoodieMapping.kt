/*
 * Converts a goodie DTO into the repository model, copying points, redemption limits, publicId and
 * redemptionEnabled.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.GoodieDto
import at.calnoren.mpccore.repo.models.MPCGoodie

fun GoodieDto.toMPCModel(): MPCGoodie = MPCGoodie(
    points = points,
    redemptionsPerUser = redemptionsPerUser,
    publicId = publicId,
    redemptionEnabled = redemptionEnabled
)
