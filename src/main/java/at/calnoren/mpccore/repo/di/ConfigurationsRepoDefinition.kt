/*
 * Builds ConfigurationsRepoImpl from the configurations api, local store and session handler
 * resolved in the Koin scope. The coordinator and countries definitions ask the scope for
 * ConfigurationsRepo.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.configurations.ConfigurationsApi
import at.calnoren.mpccore.repo.configurations.ConfigurationsRepoImpl
import at.calnoren.mpccore.repo.session.SessionHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Koin definition (`(scope, params) -> ...`) of the configurations repo.
 */
class ConfigurationsRepoDefinition : Function2<Scope, ParametersHolder, ConfigurationsRepoImpl> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ConfigurationsRepoImpl {
        // A missing binding for any of the three types makes this call fail before the repo
        // exists.
        return ConfigurationsRepoImpl(
            remoteApi = scope.get<ConfigurationsApi>(),
            localStore = scope.get<MPCLocal>(),
            sessionManager = scope.get<SessionHandler>()
        )
    }
}
