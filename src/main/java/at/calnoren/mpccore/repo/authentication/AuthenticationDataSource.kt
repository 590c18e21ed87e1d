package at.calnoren.mpccore.repo.authentication

import at.calnoren.mpccore.repo.models.MPCMobilePocketLoginToken

/**
 * The suspend members must be called from a coroutine. The others can be called directly.
 */
interface AuthenticationDataSource {
    /**
     * Stores the advertising id of the device with the mobile client.
     */
    fun saveAdvertisingId(advertisingId: String)

    /**
     * The id of this device's mobile client, or null before one is registered.
     */
    val mobileClientId: String?

    /**
     * The push token kept with the mobile client.
     */
    val pushToken: String?

    /**
     * Fetches a login token for the given app type.
     */
    suspend fun getLoginToken(appType: String): MPCMobilePocketLoginToken

    /**
     * Stores the push token with the mobile client.
     */
    fun savePushToken(token: String)

    /**
     * Deletes the account on the server, then the local and remote state.
     */
    suspend fun deleteAccount()

    /**
     * Changes the password.
     */
    suspend fun changePassword(oldPassword: String, newPassword: String)

    /**
     * Sends the forgot-password request for the given email.
     */
    suspend fun requestForgotPassword(email: String)

    /**
     * Checks if current user is logged in or not.
     */
    fun isLoggedIn(): Boolean

    /**
     * Registers a new user.
     */
    suspend fun register(username: String, password: String)

    /**
     * Logs in with the given credentials and returns the external user name.
     */
    suspend fun login(credentials: LoginCredentials): String?
}
