/*
 * Builds an MPCAuthenticationRepoImpl for Koin by resolving its seven collaborators from the
 * calling scope. The parameters holder is ignored, so each call yields a repo wired only from what
 * the scope provides at that moment.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.RemoteClient
import at.calnoren.mpccore.remote.api.authentication.AuthenticationApi
import at.calnoren.mpccore.remote.bearertokens.BearerTokenManager
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.configurations.ConfigurationsRepo
import at.calnoren.mpccore.repo.authentication.MPCAuthenticationRepoImpl
import at.calnoren.mpccore.repo.mobileclients.MPCMobileClientStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Koin definition (`(scope, params) -> ...`) of the authentication coordinator.
 */
class AuthenticationCoordinatorDefinition : Function2<Scope, ParametersHolder, MPCAuthenticationRepoImpl> {
    override fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        parametersHolder: ParametersHolder
    ): MPCAuthenticationRepoImpl {
        // Each scope.get fails with a Koin resolution error if its type has no definition, so all
        // seven types must be registered before this runs; named arguments keep the mapping
        // independent of constructor order.
        return MPCAuthenticationRepoImpl(
            authenticationApi = scope.get<AuthenticationApi>(),
            mobileClients = scope.get<MPCMobileClientStore>(),
            local = scope.get<MPCLocal>(),
            remote = scope.get<RemoteClient>(),
            bearerTokens = scope.get<BearerTokenManager>(),
            configurations = scope.get<ConfigurationsRepo>(),
            config = scope.get<RepoConfig>()
        )
    }
}
