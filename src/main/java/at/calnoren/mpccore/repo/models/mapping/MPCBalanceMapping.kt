/*
 * Converts a remote balance DTO into MPCBalance, passing reference and points unchanged.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.BalanceDto
import at.calnoren.mpccore.repo.models.MPCBalance

fun BalanceDto.toMPCModel() = MPCBalance(
    this.reference,
    this.points
)
