/*
 * Builds MPCCountriesRepoImpl for Koin from the countries api, the configurations repo and the
 * RepoConfig found in the scope, with parameters ignored.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.remote.api.countries.CountriesApi
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.configurations.ConfigurationsRepo
import at.calnoren.mpccore.repo.countries.MPCCountriesRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Koin definition (`(scope, params) -> ...`) of the countries repo.
 */
class CountriesRepoDefinition : Function2<Scope, ParametersHolder, MPCCountriesRepoImpl> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MPCCountriesRepoImpl {
        // RepoConfig and ConfigurationsRepo are resolved here just as in
        // AuthenticationCoordinatorDefinition, so both repos read from the same bindings.
        return MPCCountriesRepoImpl(
            countriesApi = scope.get<CountriesApi>(),
            configurationsRepo = scope.get<ConfigurationsRepo>(),
            config = scope.get<RepoConfig>()
        )
    }
}
