/*
 * Supplies Koin with an MPCAccessTokenHandlerImpl built from the authentication api, local store
 * and remote client found in the given scope, ignoring any passed parameters.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.RemoteClient
import at.calnoren.mpccore.remote.api.authentication.AuthenticationApi
import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Koin definition (`(scope, params) -> ...`) of the authentication repo.
 */
class AuthenticationRepoDefinition : Function2<Scope, ParametersHolder, MPCAccessTokenHandlerImpl> {
    override fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        parametersHolder: ParametersHolder
    ): MPCAccessTokenHandlerImpl {
        // If any of the three types has no binding, resolution fails here before the handler is
        // constructed.
        return MPCAccessTokenHandlerImpl(
            authenticationApi = scope.get<AuthenticationApi>(),
            localStore = scope.get<MPCLocal>(),
            remoteClient = scope.get<RemoteClient>()
        )
    }
}
