/*
 * Converts terms-acceptance status between repository and local enums.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.TacStatusLocal
import at.calnoren.mpccore.repo.models.MPCTacStatus

/**
 * Looks up by constant name, so a name missing from TacStatusLocal makes valueOf throw
 * IllegalArgumentException.
 */
fun MPCTacStatus.toLocalModel() = TacStatusLocal.valueOf(this.name)

fun TacStatusLocal.toMPCModel() = when (this) {
    TacStatusLocal.NOT_ACCEPTED -> MPCTacStatus.NOT_ACCEPTED
    TacStatusLocal.ACCEPTED_OFFLINE -> MPCTacStatus.ACCEPTED_OFFLINE
    TacStatusLocal.ACCEPTED -> MPCTacStatus.ACCEPTED
}
