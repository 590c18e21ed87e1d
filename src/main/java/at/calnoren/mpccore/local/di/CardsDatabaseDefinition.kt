/*
 * Koin definition that builds MPCCardsDatabaseImpl from the MPCCoreDB and LocalDataStore resolved
 * in the calling scope, and ignores the definition parameters.
 */
package at.calnoren.mpccore.local.di

import at.calnoren.mpccore.local.database.cards.MPCCardsDatabaseImpl
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.utils.LocalDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CardsDatabaseDefinition : Function2<Scope, ParametersHolder, Any> {

    operator override fun invoke(p1: Scope, p2: ParametersHolder): Any =
        MPCCardsDatabaseImpl(p1.get<MPCCoreDB>(), p1.get<LocalDataStore>())
}
