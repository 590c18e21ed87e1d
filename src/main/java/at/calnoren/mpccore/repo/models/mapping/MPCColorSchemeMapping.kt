/*
 * Moves color schemes between remote, repository and local storage forms. The only field carried
 * in each direction is primaryColor.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.ColorSchemeLocal
import at.calnoren.mpccore.remote.dto.ColorSchemeDto
import at.calnoren.mpccore.repo.models.MPCColorScheme

fun ColorSchemeDto.toMPCModel(): MPCColorScheme = MPCColorScheme(
    primaryColor = this.primaryColor
)

fun ColorSchemeLocal.toMPCModel(): MPCColorScheme = MPCColorScheme(
    primaryColor = this.primaryColor
)

/**
 * Turning a local model into a repository model and back returns the same primaryColor.
 */
fun MPCColorScheme.toLocalModel(): ColorSchemeLocal = ColorSchemeLocal(
    primaryColor = this.primaryColor
)
