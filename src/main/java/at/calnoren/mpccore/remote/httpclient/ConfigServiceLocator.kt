package at.calnoren.mpccore.remote.httpclient

import at.calnoren.mpccore.remote.config.RemoteConfigProvider
import at.calnoren.mpccore.remote.di.RemoteKoinContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Locates the [RemoteConfigProvider] through Koin.
 */
object ConfigServiceLocator : KoinComponent {
    /**
     * Resolved once on first access and cached for the object's lifetime.
     */
    val configLazy by lazy { get<RemoteConfigProvider>() }
    /**
     * Uses the remote Koin application, not the global context.
     */
    override fun getKoin(): Koin = RemoteKoinContext.koinApp.koin
}
