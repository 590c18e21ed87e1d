package at.calnoren.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.calnoren.mpccore.local.LocalSource
import at.calnoren.mpccore.remote.RemoteSource
import at.calnoren.mpccore.remote.bearertokens.BearerTokenProvider
import at.calnoren.mpccore.repo.CoreRepository
import at.calnoren.mpccore.repo.bssbasemigration.BssBaseMigration
import at.calnoren.mpccore.repo.di.ConfigurationsInterceptorInjection
import at.calnoren.mpccore.repo.di.MobileClientInterceptorInjection
import at.calnoren.mpccore.repo.di.TacInterceptorInjection
import at.calnoren.presentation.progress.ProgressDisplay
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
                // A Fragment resolves to its host activity. requireActivity throws if the fragment
                // is not attached.
                val activity = when (context) {
                    is Fragment -> context.requireActivity()
                    is FragmentActivity -> context
                    else -> throw IllegalArgumentException("ProgressService not providable for class ${context::class.java}")
                }
                ProgressDisplay(activity)
            }
            else -> {
                // These dependencies are resolved eagerly when the repository is created, and a
                // missing definition throws here.
                val remote = scope.get<RemoteSource>()
                val local = scope.get<LocalSource>()
                val bearerTokens = scope.get<BearerTokenProvider>()
                // The interceptors are resolved from the scope only on first use. SYNCHRONIZED
                // makes that happen once even with concurrent callers.
                val mode = LazyThreadSafetyMode.SYNCHRONIZED
                val mobileClientInterceptor = lazy(mode, MobileClientInterceptorInjection(scope, StringQualifier("INTERCEPTOR_MOBILE_CLIENT")))
                val configurationsInterceptor = lazy(mode, ConfigurationsInterceptorInjection(scope, StringQualifier("INTERCEPTOR_CONFIGURATIONS")))
                val tacInterceptor = lazy(mode, TacInterceptorInjection(scope, StringQualifier("INTERCEPTOR_TAC")))
                val migration = scope.get<BssBaseMigration>()
                CoreRepository(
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
