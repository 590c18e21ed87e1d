/*
 * Defers the RefreshInterceptor lookup: each call asks the captured Koin scope again, using the
 * stored qualifier, or the unqualified definition when it is null.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RemoteInterceptorLocator(
    val scope: Scope,
    val qualifier: Qualifier?
) : () -> RefreshInterceptor {
    override operator fun invoke(): RefreshInterceptor = scope.get<RefreshInterceptor>(qualifier)
}
