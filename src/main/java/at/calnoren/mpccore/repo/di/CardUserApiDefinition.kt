/*
 * Returns the value held by RemoteDependencies.cardUserApi, so the api instance comes from there
 * rather than from the Koin scope, and both arguments go unused.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.remote.api.cardUser.CardUserApi
import at.calnoren.mpccore.remote.di.RemoteDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

class CardUserApiDefinition : Function2<Scope, ParametersHolder, CardUserApi> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CardUserApi {
        return RemoteDependencies.cardUserApi.value
    }
}
