/*
 * Koin definition that creates a new SQLDelightAdaptersImpl on each call, ignoring the scope and
 * definition parameters.
 */
package at.calnoren.mpccore.local.di

import at.calnoren.mpccore.local.database.adapter.SQLDelightAdaptersImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SqlDelightAdaptersDefinition : Function2<Scope, ParametersHolder, Any> {

    operator override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): Any = SQLDelightAdaptersImpl()
}
