/*
 * Hands out three Ktor `HttpClient` instances, each looked up by a named qualifier in the Koin
 * container held by `RemoteKoinContext`. Each client is resolved on first access under a lock, and
 * the same instance is returned afterwards.
 */
package at.calnoren.mpccore

import at.calnoren.mpccore.remote.di.RemoteKoinContext
import io.ktor.client.HttpClient
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

object HttpClientProvider : KoinComponent {
    private val HTTP_CLIENT_QUALIFIER = named("HttpClient")
    private val HTTP_CLIENT_AUTH_QUALIFIER = named("HttpClientAuth")
    private val HTTP_CLIENT_PUBLIC_IMAGES_QUALIFIER = named("HttpClientPublicImages")

    val HTTP_CLIENT_PUBLIC_IMAGES: HttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<HttpClient>(HTTP_CLIENT_PUBLIC_IMAGES_QUALIFIER)
    }
    val HTTP_CLIENT_AUTH: HttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<HttpClient>(HTTP_CLIENT_AUTH_QUALIFIER)
    }
    val HTTP_CLIENT: HttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<HttpClient>(HTTP_CLIENT_QUALIFIER)
    }

    /**
     * Overriding this makes every `get` call in this object resolve from `RemoteKoinContext`'s
     * container rather than from the global Koin instance.
     */
    override fun getKoin(): Koin = RemoteKoinContext.koinApp.koin
}
