/*
 * Returns the value held by RemoteDependencies.catalogElementsApi, taking the instance from there
 * instead of the Koin scope and leaving both arguments unused.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.remote.api.catalogElements.CatalogElementsApi
import at.calnoren.mpccore.remote.di.RemoteDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

class CatalogElementsApiDefinition : Function2<Scope, ParametersHolder, CatalogElementsApi> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CatalogElementsApi {
        return RemoteDependencies.catalogElementsApi.value
    }
}
