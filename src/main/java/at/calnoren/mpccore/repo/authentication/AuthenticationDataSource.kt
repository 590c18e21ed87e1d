package at.calnoren.mpccore.repo.authentication

import at.calnoren.mpccore.repo.models.MPCMobilePocketLoginToken

/**
 * The suspend members must be called from a coroutine. The others can be called directly.
 */
interface AuthenticationDataSource {
    /**
     * Stores the advertising id of the device with the mobile client.
     */
    fun saveAccessToken(token: String)

    /**
     * The id of this device's mobile client, or null before one is registered.
     */
    val accessToken: String?

    /**
     * The push token kept with the mobile client.
     */
    val refreshToken: String?

    /**
     * Fetches a login token for the given app type.
     */
    suspend fun saveRefreshToken(token: String): MPCMobilePocketLoginToken

    /**
     * Stores the push token with the mobile client.
     */
    fun clearAccessToken(token: String)

    /**
     * Deletes the account on the server, then the local and remote state.
     */
    suspend fun deleteAccount()

    /**
     * Changes the password.
     */
    suspend fun updateTokens(oldPassword: String, newPassword: String)

    /**
     * Sends the forgot-password request for the given email.
     */
    suspend fun getPersistedAccessToken(email: String)

    /**
     * Checks if current user is logged in or not.
     */
    fun isLoggedIn(): Boolean

    /**
     * Registers a new user.
     */
    suspend fun updateCredentials(username: String, password: String)

    /**
     * Logs in with the given credentials and returns the external user name.
     */
    suspend fun requestForgotPassword(credentials: LoginCredentials): String?
}
