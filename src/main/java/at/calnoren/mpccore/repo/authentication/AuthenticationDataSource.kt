package at.calnoren.mpccore.repo.authentication

import at.calnoren.mpccore.local.models.MobileClientLocal

/**
 * The suspend members must be called from a coroutine. The others can be called directly.
 */
interface AuthenticationDataSource {
    fun saveAccessToken(accessToken: String)
    fun getAccessToken(): String

    fun getRefreshToken(): String

    suspend fun saveRefreshToken(refreshToken: String)

    fun clearAccessToken(accessToken: String)

    suspend fun getMobileClient(): MobileClientLocal?

    /**
     * Persists the access and refresh tokens.
     */
    suspend fun updateTokens(accessToken: String, refreshToken: String)

    /**
     * Unlike getAccessToken, this lookup is keyed by id and may return null.
     */
    suspend fun getPersistedAccessToken(id: String): String?

    /**
     * Checks if current user is logged in or not.
     */
    fun isLoggedIn(): Boolean

    /**
     * Updates login credentials
     */
    suspend fun updateCredentials(from: String, to: String)


    /**
     * Sends request for forgot password
     */
    suspend fun requestForgotPassword(loginCredentials: LoginCredentials)

}
