/*
 * Koin definition that returns the shared application context for mode 0. For any other mode it
 * returns the value held by RemoteDependencies.catalogElementTypesApi.
 */
package at.calnoren.mpccore.local.di

import at.calnoren.mpccore.CoreHelpers
import at.calnoren.mpccore.remote.di.RemoteDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextOrCatalogDefinition(val mode: Int) :
    Function2<Scope, ParametersHolder, Any> {

    operator override fun invoke(p1: Scope, p2: ParametersHolder): Any =
        when (mode) {
            0 -> CoreHelpers.applicationContext
            else -> RemoteDependencies.catalogElementTypesApi.value
        }
}
