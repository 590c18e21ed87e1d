/*
 * Acts as the token refresher placed in the bearer storage, fetching fresh tokens from the handler
 * through onAccessTokenExpired.
 */
package at.calnoren.mpccore.remote.httpclient

import at.calnoren.mpccore.remote.bearertokens.BearerTokens
import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl

class SetBearerTokensLambda(private val authRepository: MPCAccessTokenHandlerImpl) :
    suspend () -> BearerTokens? {
    override suspend operator fun invoke(): BearerTokens? = authRepository.onAccessTokenExpired()
}
