/*
 * Returns a fresh SessionExpiry on each call without consulting the scope, so it needs no other
 * binding to be registered.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.repo.session.SessionExpiry
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

class SessionRepoDefinition : Function2<Scope, ParametersHolder, SessionExpiry> {
    override fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        parametersHolder: ParametersHolder
    ): SessionExpiry {
        return SessionExpiry()
    }
}
