package at.calnoren.mpccore.repo.authentication

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.RemoteClient
import at.calnoren.mpccore.remote.api.authentication.AuthenticationApi
import at.calnoren.mpccore.remote.bearertokens.BearerTokenManager
import at.calnoren.mpccore.remote.bearertokens.BearerTokens
import at.calnoren.mpccore.remote.dto.UpdateAccessTokenRequestDto
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Implements BearerTokenManager. setTokens passes this handler to the remote client together with
 * the tokens.
 */
class MPCAccessTokenHandlerImpl(
    private val authenticationApi: AuthenticationApi,
    private val localStore: MPCLocal,
    private val remoteClient: RemoteClient
) : BearerTokenManager {

    override fun setTokens(bearerTokens: BearerTokens) {
        remoteClient.setAuthentication(bearerTokens, this)
    }

    /**
     * Requests a new access token and returns it together with the stored refresh token.
     */
    suspend fun onAccessTokenExpired(): BearerTokens {
        val bearerTokens = updateAccessToken()

        // Runs after updateAccessToken because it is given the newly issued access token.
        localStore.saveAccessToken(bearerTokens.accessToken)

        return bearerTokens
    }

    /**
     * Requests a new access token for the current mobile client.
     */
    suspend fun updateAccessToken(): BearerTokens {
        // The !! throws NullPointerException if fetchMobileClient returns null, before the id
        // check below runs.
        val mobileClientId = localStore.fetchMobileClient()!!.id
        val refreshToken = localStore.getRefreshToken()

        // A null or empty id or refresh token fails here, before any request is sent.
        if (mobileClientId.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
            throw NullPointerException("mobileClientId or refreshToken invalid")
        }

        val updateAccessTokenRequestDto = UpdateAccessTokenRequestDto(mobileClientId, refreshToken)
        val updateAccessTokenResponseDto =
            authenticationApi.updateAccessToken(updateAccessTokenRequestDto)

        // The refresh token is reused unchanged. Only the access token comes from the response.
        return BearerTokens(updateAccessTokenResponseDto.accessToken, refreshToken)
    }

    override fun initialize() {
        // Fetch tokens from the persistent storage and hand them to the remote client
        val bearerTokens = runBlocking(EmptyCoroutineContext) {
            val accessToken = localStore.getAccessToken()

            val refreshToken = localStore.getRefreshToken()

            if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
                return@runBlocking null
            } else {
                return@runBlocking BearerTokens(accessToken, refreshToken)
            }
        }

        // When either token is missing or empty, no tokens are set.
        bearerTokens?.let { setTokens(it) }
    }
}
