/*
 * Holds Koin definition lambdas for the token SDK, plus a fold function for coroutine contexts.
 * Both definitions ignore their parameters. One wraps the scope's HttpClient qualified as
 * HttpClientAuth in an AuthHttpClient, and the other returns the repo component's lazy logs
 * repository.
 */
package at.privatra.sdk.token.injection

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.remote.httpclient.AuthHttpClient
import at.calnoren.mpccore.remote.interceptor.RequestInterceptor
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

object TokenModuleDefinitions {
    val HTTP_AUTH_CLIENT = definition@{ scope: Scope, _: ParametersHolder ->
        val httpAuth = scope.get<HttpClient>(StringQualifier("HttpClientAuth"))
        val pinningInterceptor = RequestInterceptor(0)

        return@definition AuthHttpClient(httpAuth, pinningInterceptor)
    }

    val LOGS_REPO = definition@{ _: Scope, _: ParametersHolder ->
        try {
            return@definition RepoKoinComponent.logsRepo.value
        } catch (ex: Exception) {
            Logger.e(ex) { "LogsRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(ex))
        }
    }

    // Counts thread context elements while folding a coroutine context
    val COUNT_THREAD_CONTEXT_ELEMENTS = { countOrElement: Any?, element: CoroutineContext.Element ->
        if (element is ThreadContextElement<*>) {
            // Folding from 0: with no matching elements the result stays 0, and the first match
            // returns the element itself. A second match finds a non-Int, counts from 1 and gives
            // 2, and a third match gives 3.
            val inCount = countOrElement as? Int ?: 1
            if (inCount == 0) element else inCount + 1
        } else {
            countOrElement
        }
    }
}
