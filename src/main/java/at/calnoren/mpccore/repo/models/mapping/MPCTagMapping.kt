/*
 * Converts a description-only tag from remote or local form to the repository model, and back to
 * local.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.TagLocal
import at.calnoren.mpccore.remote.dto.TagDto
import at.calnoren.mpccore.repo.models.MPCTag

fun TagDto.toMPCModel() = MPCTag(
    description = description
)

fun TagLocal.toMPCModel() = MPCTag(
    description = description
)

fun MPCTag.toLocalModel() = TagLocal(
    description = description
)
