/*
 * Koin definition building a new HttpClient on each invocation from the HttpClientEngine resolved
 * in the same scope, installing no plugins here.
 */
package at.calnoren.mpccore.remote.di

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HttpClientFactory : Function2<Scope, ParametersHolder, HttpClient> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HttpClient {
        return HttpClient(engine = scope.get<HttpClientEngine>())
    }
}
