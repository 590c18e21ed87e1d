/*
 * Holds a Koin scope and an optional qualifier, and on every invocation fetches the matching
 * RefreshInterceptor from that scope instead of caching it.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RemoteInterceptorScopeFactory(
    val scope: Scope,
    val qualifier: Qualifier?
) : () -> RefreshInterceptor {
    override operator fun invoke(): RefreshInterceptor = scope.get<RefreshInterceptor>(qualifier)
}
