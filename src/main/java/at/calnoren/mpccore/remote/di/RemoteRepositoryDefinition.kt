/*
 * Builds a RemoteManager for Koin's dependency injection from three dependencies resolved from the
 * scope: a ConfigurableHttpClient, a BearerHttpClient and an HttpClientProvider.
 */
package at.calnoren.mpccore.remote.di

import at.calnoren.mpccore.remote.RemoteManager
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import at.calnoren.mpccore.remote.httpclient.ConfigurableHttpClient
import at.calnoren.mpccore.remote.httpclient.HttpClientProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

class RemoteRepositoryDefinition : Function2<Scope, ParametersHolder, RemoteManager> {

    /**
     * The parameters are unused. If any of the three types is not registered in the scope, Koin's
     * get throws, and no RemoteManager is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteManager {
        return RemoteManager(
            scope.get<ConfigurableHttpClient>(),
            scope.get<BearerHttpClient>(),
            scope.get<HttpClientProvider>()
        )
    }
}
