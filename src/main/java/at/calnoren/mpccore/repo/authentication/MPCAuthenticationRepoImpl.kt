/*
 * Carries out sign-in, registration, password and account requests against the authentication API,
 * using the stored mobile client for the client id and app type. Login and registration both end
 * in storeTokens, which saves the returned access and refresh tokens locally and in the bearer
 * token manager. In debug mode it then tries a configuration sync. Registration, password change
 * and forgot-password accept only the app types CP_GEMMA_M4, MOBILE_POCKET and CP_GOODIO, and
 * throw MPCException for any other or missing type. Account deletion clears local and remote state
 * only after the API call returns.
 */
package at.calnoren.mpccore.repo.authentication

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.RemoteClient
import at.calnoren.mpccore.remote.api.authentication.AuthenticationApi
import at.calnoren.mpccore.remote.bearertokens.BearerTokenManager
import at.calnoren.mpccore.remote.bearertokens.BearerTokens
import at.calnoren.mpccore.remote.dto.ChangePasswordRequestDto
import at.calnoren.mpccore.remote.dto.ForgotPasswordRequestDto
import at.calnoren.mpccore.remote.dto.LoginRequestDto
import at.calnoren.mpccore.remote.dto.RegistrationRequestDto
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.configurations.ConfigurationsRepo
import at.calnoren.mpccore.repo.mobileclients.MPCMobileClientStore
import at.calnoren.mpccore.repo.models.mapping.toMPCModel
import co.touchlab.kermit.Logger
import kotlinx.coroutines.runBlocking

class MPCAuthenticationRepoImpl(
    private val authenticationApi: AuthenticationApi,
    private val mobileClients: MPCMobileClientStore,
    private val local: MPCLocal,
    private val remote: RemoteClient,
    private val bearerTokens: BearerTokenManager,
    private val configurations: ConfigurationsRepo,
    private val config: RepoConfig
) : AuthenticationDataSource {
    override fun saveAdvertisingId(advertisingId: String) {
        mobileClients.setAdvertisingId(advertisingId)
    }

    override val mobileClientId: String?
        get() = mobileClients.getMobileClientId()
    override val pushToken: String?
        get() = mobileClients.getPushToken()

    override suspend fun getLoginToken(appType: String) =
        authenticationApi.loginToken(appType).toMPCModel()

    override fun savePushToken(token: String) {
        mobileClients.setPushToken(token)
    }

    override suspend fun deleteAccount() {
        // If this call throws, the resets below never run and local and remote state are kept.
        authenticationApi.deleteAccount()
        local.reset()
        remote.reset()
    }

    override suspend fun changePassword(oldPassword: String, newPassword: String) {
        val request = ChangePasswordRequestDto(oldPassword, newPassword)

        // A missing mobile client gives a null app type, which falls into the else branch, so the
        // exception wraps a null message.
        when (val user = local.fetchMobileClient()?.appType) {
            "CP_GEMMA_M4",
            "MOBILE_POCKET",
            "CP_GOODIO" -> authenticationApi.changePassword(request)
            else -> throw MPCException(MPCError.ChangePasswordNotAllowed(UnsupportedOperationException(user)))
        }
    }

    override suspend fun requestForgotPassword(email: String) {
        val request = buildForgotPasswordRequest(email)

        authenticationApi.forgotPassword(request)
    }

    /**
     * runBlocking blocks the calling thread until the refresh-token read finishes; a null or empty
     * refresh token counts as logged out.
     */
    override fun isLoggedIn(): Boolean = runBlocking {
        !local.getRefreshToken().isNullOrEmpty()
    }

    override suspend fun register(username: String, password: String) {
        // The client id is fetched or created before the app type is checked, so it can be created
        // even when registration is then refused.
        val mobileClient = mobileClients.getOrCreateMobileClientId()
        val mobileClientLocal = local.fetchMobileClient()

        // MOBILE_POCKET maps to MP_USERNAME_PASSWORD, while the other two app types map to the
        // enum value of the same name.
        val type = when(mobileClientLocal?.appType){
            "CP_GEMMA_M4" -> RegistrationRequestDto.Type.CP_GEMMA_M4
            "MOBILE_POCKET" -> RegistrationRequestDto.Type.MP_USERNAME_PASSWORD
            "CP_GOODIO" -> RegistrationRequestDto.Type.CP_GOODIO
            else -> throw MPCException(MPCError.RegistrationNotAllowed(UnsupportedOperationException(mobileClientLocal?.appType)))
        }

        val request = RegistrationRequestDto(mobileClient, username, password, type)

        val response = authenticationApi.registration(request)
        storeTokens(response.accessToken, response.refreshToken)
    }

    override suspend fun login(credentials: LoginCredentials): String? {
        val mobileClientId = mobileClients.getOrCreateMobileClientId()

        // Token credentials pass the user in the first argument, the slot the other cases use for
        // the type, and send the token as the password. Empty credentials send only the client id.
        val request = when (credentials) {
            is LoginCredentials.AnonymousCredentials -> LoginRequestDto(credentials.type, mobileClientId)
            is LoginCredentials.PasswordCredentials -> LoginRequestDto(credentials.type, mobileClientId, credentials.user, credentials.password)
            is LoginCredentials.TokenCredentials -> LoginRequestDto(credentials.user, mobileClientId, password = credentials.token)
            is LoginCredentials.EmptyCredentials -> LoginRequestDto(null, mobileClientId, null)
        }

        val response = authenticationApi.login(request)
        storeTokens(response.accessToken, response.refreshToken)

        // The caller gets the response's externalUsername as is, which may be null.
        return response.externalUsername
    }

    private suspend fun buildForgotPasswordRequest(email: String): ForgotPasswordRequestDto {
        val mobileClient = local.fetchMobileClient()

        val type = when (mobileClient?.appType) {
            "CP_GOODIO" -> ForgotPasswordRequestDto.Type.CP_GOODIO
            "MOBILE_POCKET" -> ForgotPasswordRequestDto.Type.MP_USERNAME_PASSWORD
            "CP_GEMMA_M4" -> ForgotPasswordRequestDto.Type.CP_GEMMA_M4
            else -> throw MPCException(MPCError.ForgotPasswordNotAllowed(UnsupportedOperationException(mobileClient?.appType)))
        }

        // A null client cannot reach this line, because its null app type already threw above, so
        // the empty-string fallback covers only a null id.
        return ForgotPasswordRequestDto(mobileClient?.id ?: "", email, type)
    }

    private suspend fun storeTokens(accessToken: String, refreshToken: String) {
        // The tokens go to local storage first and then to the bearer token manager, so both hold
        // the same pair after a successful call.
        local.saveAccessToken(accessToken)
        local.saveAuthentication(refreshToken)
        bearerTokens.setTokens(BearerTokens(accessToken, refreshToken))

        if (config.debugMode) {
            syncConfigurations()
        }
    }

    private suspend fun syncConfigurations() {
        // Any Exception from the sync is logged and swallowed, so a sync failure does not fail a
        // login or registration whose tokens are already stored.
        try {
            configurations.syncConfigurationsIfNeeded()
        } catch (e: Exception) {
            Logger.w(e) { "Error during configurations syncing" }
        }
    }
}
