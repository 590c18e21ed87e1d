package at.calnoren.mpccore

import at.calnoren.mpccore.remote.di.DefaultsHolder
import org.koin.core.qualifier.b

object HttpClientProvider : org.koin.core.component.a {
    /**
     * All three clients share one type, so only these qualifier names tell them apart.
     */
    private val HTTP_CLIENT_QUALIFIER = b("HttpClient")
    private val HTTP_CLIENT_AUTH_QUALIFIER = b("HttpClientAuth")
    private val HTTP_CLIENT_PUBLIC_IMAGES_QUALIFIER = b("HttpClientPublicImages")

    // Scope components resolve from their own scope, everything else from the root scope
    val HTTP_CLIENT_PUBLIC_IMAGES: io.ktor.client.a by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: Any = this
        (if (component is org.koin.core.component.b) component.c() else getKoin().c_3.d)
            .a(io.ktor.client.a::class, HTTP_CLIENT_PUBLIC_IMAGES_QUALIFIER, null)
    }
    /**
     * Resolved under a lock on first read, then cached for the life of this object.
     */
    val HTTP_CLIENT_AUTH: io.ktor.client.a by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: Any = this
        (if (component is org.koin.core.component.b) component.c() else getKoin().c_3.d)
            .a(io.ktor.client.a::class, HTTP_CLIENT_AUTH_QUALIFIER, null)
    }
    val HTTP_CLIENT: io.ktor.client.a by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: Any = this
        (if (component is org.koin.core.component.b) component.c() else getKoin().c_3.d)
            .a(io.ktor.client.a::class, HTTP_CLIENT_QUALIFIER, null)
    }

    /**
     * All three lookups resolve against this Koin instance.
     */
    override fun getKoin(): org.koin.core.a = DefaultsHolder.instance.value.a_4
}
