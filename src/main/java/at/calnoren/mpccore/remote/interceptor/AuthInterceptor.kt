package at.calnoren.mpccore.remote.interceptor

import io.ktor.client.request.HttpRequestBuilder
import kotlinx.coroutines.sync.Mutex

/**
 * Adds appropriate authentication headers to the [request].
 */
interface AuthInterceptor {
    /**
     * Held by callers around intercept, serialising concurrent requests.
     */
    val mutex: Mutex
    suspend fun intercept(request: HttpRequestBuilder)
}
