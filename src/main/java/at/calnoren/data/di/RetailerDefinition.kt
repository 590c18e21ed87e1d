/*
 * Koin definition function that builds one of two objects by index. Index 0 creates a
 * GeolocationCountryRepositoryImpl without dependencies. Any other index creates a
 * RetailersRepoImpl using the RetailersApi resolved from the given scope.
 */
package at.calnoren.data.di

import at.calnoren.data.repo.GeolocationCountryRepositoryImpl
import at.calnoren.mpccore.remote.api.retailers.RetailersApi
import at.calnoren.mpccore.repo.retailers.RetailersRepoImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin single definitions, chosen by index
class RetailerDefinition(val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        when (index) {
            0 -> GeolocationCountryRepositoryImpl()
            else -> RetailersRepoImpl(
                scope.get(RetailersApi::class, null, null)
            )
        }
}
