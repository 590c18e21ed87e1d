/*
 * A Koin definition factory that builds a new ConfigurationsInterceptor on each call, from the
 * ConfigurationsRepo resolved in the given scope; the parameters go unused.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.repo.configurations.ConfigurationsInterceptor
import at.calnoren.mpccore.repo.configurations.ConfigurationsRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class KoinDefinitionFactory : (Scope, ParametersHolder) -> ConfigurationsInterceptor {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): ConfigurationsInterceptor =
        ConfigurationsInterceptor(p1.get<ConfigurationsRepo>())
}
