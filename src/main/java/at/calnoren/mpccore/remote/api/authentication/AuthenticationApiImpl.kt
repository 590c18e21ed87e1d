/*
 * Implements the authentication calls over Ktor and splits them between two clients: login,
 * access-token update and registration go through the ConfigurableHttpClient, while the
 * login-token fetch, account deletion and both password calls go through the BearerHttpClient, the
 * client that RemoteManager.setAuthentication stores tokens on. Each method gets its client from
 * getClient() on every call and sends to a relative path, which leaves the host to that client's
 * configuration.
 */
package at.calnoren.mpccore.remote.api.authentication

import at.calnoren.mpccore.remote.dto.ChangePasswordRequestDto
import at.calnoren.mpccore.remote.dto.ForgotPasswordRequestDto
import at.calnoren.mpccore.remote.dto.LoginRequestDto
import at.calnoren.mpccore.remote.dto.LoginResponseDto
import at.calnoren.mpccore.remote.dto.MobilePocketLoginTokenDto
import at.calnoren.mpccore.remote.dto.RegistrationRequestDto
import at.calnoren.mpccore.remote.dto.RegistrationResponseDto
import at.calnoren.mpccore.remote.dto.UpdateAccessTokenRequestDto
import at.calnoren.mpccore.remote.dto.UpdateAccessTokenResponseDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import at.calnoren.mpccore.remote.httpclient.ConfigurableHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody

class AuthenticationApiImpl(
    private val tokenClientProvider: ConfigurableHttpClient,
    private val httpClientProvider: BearerHttpClient,
): AuthenticationApi {
    override suspend fun loginToken(appType: String): MobilePocketLoginTokenDto = httpClientProvider.getClient().get("/v1/authentication/loginToken"){
        // appType becomes a query parameter, so appType = "ios" requests
        // /v1/authentication/loginToken?appType=ios.
        url.parameters.append("appType", appType)
    }.body()

    /**
     * The response is not read; the call only suspends until the request completes, as in the two
     * password calls below.
     */
    override suspend fun deleteAccount() {
        httpClientProvider.getClient().delete("/v1/authentication/account")
    }

    override suspend fun changePassword(request: ChangePasswordRequestDto?) {
        httpClientProvider.getClient().put("/v1/authentication/changePassword") {
            setBody(request)
        }
    }

    override suspend fun forgotPassword(request: ForgotPasswordRequestDto?) {
        httpClientProvider.getClient().post("/v1/authentication/forgotPassword") {
            setBody(request)
        }
    }

    /**
     * body() deserializes the response into the declared return type, here LoginResponseDto, and
     * the next two posts follow the same pattern.
     */
    override suspend fun login(request: LoginRequestDto?): LoginResponseDto =  tokenClientProvider.getClient().post("/v1/authentication/login") {
        setBody(request)
    }.body()

    override suspend fun updateAccessToken(request: UpdateAccessTokenRequestDto?): UpdateAccessTokenResponseDto = tokenClientProvider.getClient().post("/v1/authentication/updateAccessToken") {
        setBody(request)
    }.body()

    override suspend fun registration(request: RegistrationRequestDto?): RegistrationResponseDto = tokenClientProvider.getClient().post("/v1/authentication/registration") {
        setBody(request)
    }.body()
}
