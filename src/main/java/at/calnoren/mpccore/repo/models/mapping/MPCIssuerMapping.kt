/*
 * Maps an issuer DTO to the MPC model, copying only its name.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.IssuerDto
import at.calnoren.mpccore.repo.models.MPCIssuer

fun IssuerDto.toMPCModel(): MPCIssuer {
    return MPCIssuer(
        name = name
    )
}
