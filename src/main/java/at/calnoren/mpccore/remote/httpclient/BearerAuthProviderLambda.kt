/*
 * Acts as the refresh callback for Ktor's bearer provider. It asks the token handler for new
 * tokens, writes them to the shared bearer storage, and hands only the access token back to Ktor.
 */
package at.calnoren.mpccore.remote.httpclient

import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import at.calnoren.mpccore.remote.bearertokens.BearerTokens
import io.ktor.client.plugins.auth.providers.BearerTokens as KtorBearerTokens

class BearerAuthProviderLambda(
    private val authRepository: MPCAccessTokenHandlerImpl,
    private val authImpl: MPCHttpClientAuthImpl,
) : suspend (RefreshTokensParams) -> KtorBearerTokens? {
    override suspend operator fun invoke(params: RefreshTokensParams): KtorBearerTokens? {
        val tokens = authRepository.onAccessTokenExpired()
        // Keeps the storage passed to the interceptors in step with the tokens Ktor will now send.
        authImpl.bearerTokenStorage.bearerTokens = tokens
        // The refresh token slot is null, so Ktor only ever holds the access token.
        val token = KtorBearerTokens(tokens.accessToken, null)
        return token
    }
}
