/*
 * Converts a client setting response into the repository model, copying its key, value and
 * lastUpdate.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.ClientSettingResponseDto
import at.calnoren.mpccore.repo.models.MPCClientSetting

fun ClientSettingResponseDto.toMPCModel() = MPCClientSetting(
    key = key,
    value = value,
    lastUpdate = lastUpdate
)
