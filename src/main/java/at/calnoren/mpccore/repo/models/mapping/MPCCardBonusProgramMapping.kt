/*
 * Builds the repository bonus program model from the remote DTO, carrying over only its message.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.CardBonusProgramDto
import at.calnoren.mpccore.repo.models.MPCCardBonusProgram

fun CardBonusProgramDto.toMPCModel() = MPCCardBonusProgram(
    message = this.message
)
