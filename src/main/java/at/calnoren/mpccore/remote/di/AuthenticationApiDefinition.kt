/*
 * Builds an AuthenticationApiImpl for Koin's dependency injection by resolving a
 * ConfigurableHttpClient and a BearerHttpClient from the given scope.
 */
package at.calnoren.mpccore.remote.di

import at.calnoren.mpccore.remote.api.authentication.AuthenticationApiImpl
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import at.calnoren.mpccore.remote.httpclient.ConfigurableHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

class AuthenticationApiDefinition : Function2<Scope, ParametersHolder, AuthenticationApiImpl> {

    /**
     * The parameters are ignored. Each call resolves both clients from the scope, so whether they
     * are shared instances depends on how those clients are registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthenticationApiImpl {
        return AuthenticationApiImpl(
            scope.get<ConfigurableHttpClient>(),
            scope.get<BearerHttpClient>()
        )
    }
}
