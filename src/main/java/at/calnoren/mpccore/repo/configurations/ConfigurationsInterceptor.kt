/*
 * Hooks into remote refreshes so that any request path outside the listed prefixes starts a
 * configuration sync through the repo with forceUpdate set.
 */
package at.calnoren.mpccore.repo.configurations

import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import kotlinx.coroutines.sync.Mutex

class ConfigurationsInterceptor(
	private val repo: ConfigurationsRepo,
) : RefreshInterceptor {
	override suspend fun refresh(path: String) {
		// Requests to these endpoints do not trigger a configuration sync
		if (path.startsWith("/v1/configurations")) return
		if (path.startsWith("/v1/mobileclients")) return
		if (path.startsWith("/v1/authentication/login")) return
		if (path.startsWith("/v1/authentication/registration")) return
		if (path.startsWith("/v1/selectedCountries")) return

		// forceSync stays false, so the sync still returns early while the session is not expired.
		repo.syncConfigurationsIfNeeded(forceUpdate = true)
	}

	override val mutex = Mutex()
}
