package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.remote.api.mobileclients.MobileClientsApi
import at.calnoren.mpccore.remote.di.RemoteDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MobileClientsApiFactory : (Scope, ParametersHolder) -> MobileClientsApi {
    /**
     * Scope and parameters are unused. The value comes straight from
     * RemoteDependencies.mobileClientsApi.value.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): MobileClientsApi =
        RemoteDependencies.mobileClientsApi.value
}
