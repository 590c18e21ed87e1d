package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.remote.api.authentication.AuthenticationApi
import at.calnoren.mpccore.remote.di.RemoteDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AuthenticationApiFactory : (Scope, ParametersHolder) -> AuthenticationApi {
    /**
     * Ignores scope and parameters and hands back RemoteDependencies.authenticationApi.value instead of
     * building one here.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): AuthenticationApi =
        RemoteDependencies.authenticationApi.value
}
