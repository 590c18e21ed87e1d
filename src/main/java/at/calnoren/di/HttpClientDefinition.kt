/*
 * Supplies Koin definitions chosen by kind. Kind 0 returns the single HomeManager object itself
 * rather than a new instance. Any other kind wraps the io.ktor.client.a bound under the
 * "HttpClient" qualifier in a new ApiClient.
 */
package at.calnoren.di

import at.calnoren.gui.activity.home.HomeManager
import at.calnoren.mpccore.remote.httpclient.ApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HttpClientDefinition(private val kind: Int) :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return when (kind) {
            0 -> HomeManager
            else -> ApiClient(
                p1.get<io.ktor.client.a>(
                    io.ktor.client.a::class,
                    org.koin.core.qualifier.StringQualifier("HttpClient"),
                    null
                )
            )
        }
    }
}
