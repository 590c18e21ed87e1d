package at.calnoren.data.di

import at.calnoren.data.repo.ItemRepositoryImpl
import at.calnoren.mpccore.remote.api.retailers.RetailersApi
import at.calnoren.mpccore.repo.retailers.RetailerRepositoryImpl

import org.koin.core.scope.Scope

// Koin single definitions, chosen by index
class RetailerDefinition(val index: Int) : (Scope, org.koin.core.parameter.a) -> Any {
    /**
     * Index 0 needs no dependencies; every other index resolves RetailersApi from the scope.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.a): Any =
        when (index) {
            0 -> ItemRepositoryImpl()
            else -> RetailerRepositoryImpl(
                scope.a(RetailersApi::class, null, null)
            )
        }
}
