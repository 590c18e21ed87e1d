/*
 * Declares one suspending call that returns a CardUserDto from the remote service.
 */
package at.calnoren.mpccore.remote.api.cardUser

import at.calnoren.mpccore.remote.dto.CardUserDto

interface CardUserApi {
    suspend fun getCardUser(): CardUserDto
}
