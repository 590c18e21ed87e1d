/*
 * kind 0 returns a ProgressService for the hosting activity of a Fragment parameter, or for a
 * FragmentActivity parameter, and throws for other types. Any other kind builds MPCRepoImpl from
 * the Koin scope. The remote client, local store, bearer-token manager and migration task are
 * resolved at once. The three interceptors are wrapped in lazy values and looked up by string
 * qualifier only on first access.
 */
package at.calnoren.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.RemoteClient
import at.calnoren.mpccore.remote.bearertokens.BearerTokenManager
import at.calnoren.mpccore.repo.MPCRepoImpl
import at.calnoren.mpccore.repo.bssbasemigration.BssBaseMigrationTask
import at.calnoren.mpccore.repo.di.RemoteInterceptorLocator
import at.calnoren.mpccore.repo.di.RemoteInterceptorResolver
import at.calnoren.mpccore.repo.di.RemoteInterceptorScopeFactory
import at.calnoren.presentation.progress.ProgressService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

class RepoDefinitions(val kind: Int) : (Any, Any) -> Any {

    override fun invoke(p1: Any, p2: Any): Any {
        val scope = p1 as Scope
        val parameters = p2 as ParametersHolder
        return when (kind) {
            0 -> {
                val (context: Any) = parameters
                val activity = when (context) {
                    is Fragment -> context.requireActivity()
                    is FragmentActivity -> context
                    else -> throw IllegalArgumentException("ProgressService not providable for class ${context::class.java}")
                }
                ProgressService(activity)
            }
            else -> {
                val remote = scope.get<RemoteClient>()
                val local = scope.get<MPCLocal>()
                val bearerTokens = scope.get<BearerTokenManager>()
                // With SYNCHRONIZED, each lazy runs its initializer once, even if several threads
                // read it for the first time together.
                val mode = LazyThreadSafetyMode.SYNCHRONIZED
                val mobileClientInterceptor = lazy(mode, RemoteInterceptorLocator(scope, StringQualifier("INTERCEPTOR_MOBILE_CLIENT")))
                val configurationsInterceptor = lazy(mode, RemoteInterceptorResolver(scope, StringQualifier("INTERCEPTOR_CONFIGURATIONS")))
                val tacInterceptor = lazy(mode, RemoteInterceptorScopeFactory(scope, StringQualifier("INTERCEPTOR_TAC")))
                val migration = scope.get<BssBaseMigrationTask>()
                // The arguments are positional, so their order must match the MPCRepoImpl
                // constructor.
                MPCRepoImpl(
                    remote,
                    local,
                    bearerTokens,
                    mobileClientInterceptor,
                    configurationsInterceptor,
                    tacInterceptor,
                    migration,
                )
            }
        }
    }
}
