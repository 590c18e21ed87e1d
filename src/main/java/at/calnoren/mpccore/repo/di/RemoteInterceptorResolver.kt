/*
 * A callable that resolves RefreshInterceptor from the held scope only when invoked, by the
 * optional qualifier, so the definition must exist by then.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RemoteInterceptorResolver(
    val scope: Scope,
    val qualifier: Qualifier?
) : () -> RefreshInterceptor {
    override operator fun invoke(): RefreshInterceptor = scope.get<RefreshInterceptor>(qualifier)
}
