/*
 * Suspending contract that yields the card user as an MPCCardUser model.
 */
package at.calnoren.mpccore.repo.cardUser

import at.calnoren.mpccore.repo.models.MPCCardUser

interface CardUserRepo {
    suspend fun loadCardUser(): MPCCardUser
}
