/*
 * Sets the Authorization header from stored bearer tokens, swapping in tokens from tokenRefresher
 * first when the access token's JWT exp claim is within ten seconds of passing. Both fields are
 * mutable and set by callers, and the request wrapper locks mutex around intercept.
 */
package at.calnoren.mpccore.remote.interceptor

import at.calnoren.mpccore.remote.bearertokens.BearerTokens
import at.calnoren.mpccore.remote.httpclient.SetBearerTokensLambda
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders
import io.ktor.util.decodeBase64String
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.seconds

public class AuthInterceptorImpl : AuthInterceptor {
    public override val mutex: Mutex = Mutex()

    public var bearerTokens: BearerTokens? = null
    public var tokenRefresher: SetBearerTokensLambda? = null

    public override suspend fun intercept(request: HttpRequestBuilder) {
        // Without stored tokens no Authorization header is added.
        val accessToken = bearerTokens?.accessToken ?: return
        // For exp = 1000, refreshAt is epoch second 990, so at second 995 the token counts as
        // expired.
        val isAccessTokenExpired = try {
            // The second dot-separated segment is the JWT payload; a token with no dot throws here
            // and ends in the catch.
            val jwt = accessToken.split(".")[1]
            val jwtJson = jwt.decodeBase64String()
            val expiration = Json { ignoreUnknownKeys = true }
                .decodeFromString(ExpirationTimeClaim.serializer(), jwtJson)
            // The token counts as expired once the refresh margin before its expiration has been reached
            val refreshAt = Instant.fromEpochSeconds(expiration.exp, 0L).minus(refreshMargin)
            (Clock.System.now() - refreshAt).isPositive()
        } catch (e: Exception) {
            // Any decode failure treats the token as still valid, so it is sent unchanged.
            false
        }

        val refresher = tokenRefresher
        if (isAccessTokenExpired && refresher != null) {
            // Refreshed tokens replace the stored ones for later requests.
            bearerTokens = refresher()
            request.headers.set(HttpHeaders.Authorization, "Bearer ${bearerTokens!!.accessToken}")
        } else {
            request.headers.set(HttpHeaders.Authorization, "Bearer $accessToken")
        }
    }

    @Serializable
    @SerialName("at.calnoren.mpccore.remote.interceptor.MPCAuthInterceptorImpl.ExpirationTimeClaim")
    data class ExpirationTimeClaim(
        val exp: Long
    )

    private companion object {
        val refreshMargin = 10.seconds
    }
}
