/*
 * Builds MPCTermsAndConditionsRepoImpl for Koin from the terms and conditions api, the local store
 * and an authentication data source, all resolved in the scope; the parameters are ignored.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.termsandconditions.TermsAndConditionsApi
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.termsandconditions.MPCTermsAndConditionsRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Koin definition (`(scope, params) -> ...`) of the terms and conditions repo.
 */
class TermsAndConditionsRepoDefinition : Function2<Scope, ParametersHolder, MPCTermsAndConditionsRepoImpl> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MPCTermsAndConditionsRepoImpl {
        // The auth dependency is requested by the AuthenticationDataSource type, so whichever
        // definition the scope binds to that type is injected here; a missing binding fails
        // resolution.
        return MPCTermsAndConditionsRepoImpl(
            remoteApi = scope.get<TermsAndConditionsApi>(),
            localSource = scope.get<MPCLocal>(),
            authRepo = scope.get<AuthenticationDataSource>()
        )
    }
}
