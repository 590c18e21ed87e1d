/*
 * Koin definition that builds MPCInsurancesDatabaseImpl from the scope's MPCCoreDB and
 * CatalogElementsUtilsImpl. The helper is looked up by its concrete type, so it must be registered
 * under that type for resolution to succeed.
 */
package at.calnoren.mpccore.local.di

import at.calnoren.mpccore.local.database.insurances.MPCInsurancesDatabaseImpl
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.utils.CatalogElementsUtilsImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InsurancesDatabaseDefinition : Function2<Scope, ParametersHolder, Any> {

    operator override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): Any =
        MPCInsurancesDatabaseImpl(p1.get<MPCCoreDB>(), p1.get<CatalogElementsUtilsImpl>())
}
