/*
 * Wraps the login token string from the remote DTO in the MPC model unchanged.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.MobilePocketLoginTokenDto
import at.calnoren.mpccore.repo.models.MPCMobilePocketLoginToken

fun MobilePocketLoginTokenDto.toMPCModel(): MPCMobilePocketLoginToken {
    return MPCMobilePocketLoginToken(
        loginToken = loginToken
    )
}
