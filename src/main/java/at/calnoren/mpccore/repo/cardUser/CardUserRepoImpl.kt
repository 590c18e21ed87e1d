/*
 * Fetches the card user from CardUserApi and converts the response to MPCCardUser with toMPCModel,
 * adding no caching or error handling.
 */
package at.calnoren.mpccore.repo.cardUser

import at.calnoren.mpccore.remote.api.cardUser.CardUserApi
import at.calnoren.mpccore.repo.models.MPCCardUser
import at.calnoren.mpccore.repo.models.mapping.toMPCModel

class CardUserRepoImpl(
    private val api: CardUserApi
) : CardUserRepo {
    override suspend fun loadCardUser(): MPCCardUser {
        return api.getCardUser().toMPCModel()
    }
}
