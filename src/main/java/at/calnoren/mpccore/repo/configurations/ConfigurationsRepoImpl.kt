/*
 * Keeps server configurations in local storage and exposes each flag as a boolean flow. A sync
 * fetches the list only when the session handler reports expiry. It then replaces the stored list
 * and sets a new expiry from the current time. Because the flag flows read the stored list, they
 * follow each replacement.
 */
package at.calnoren.mpccore.repo.configurations

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.configurations.ConfigurationsApi
import at.calnoren.mpccore.repo.session.SessionHandler
import kotlinx.datetime.Clock

class ConfigurationsRepoImpl(
	private val remoteApi: ConfigurationsApi,
	private val localStore: MPCLocal,
	private val sessionManager: SessionHandler,
) : ConfigurationsRepo {
	/**
	 * Each access builds a new flow chain over the stored configurations.
	 */
	override val privatraEnabled get() = getConfigFlow("privatra_enabled")
	override val offersSectionEnabled get() = getConfigFlow("offers_section_enabled")
	override val geofenceEnabled get() = getConfigFlow("geofence_enabled")

	override suspend fun syncConfigurationsIfNeeded(
		forceSync: Boolean,
		forceUpdate: Boolean,
	) {
		if (forceSync) {
			// Invalidating before the expiry check is what lets a forced sync reach the fetch.
			sessionManager.invalidate()
		}
		if (!sessionManager.isExpired()) {
			return
		}

		val result = remoteApi.getConfigurations(forceUpdate).map { it.key to it.value }
		localStore.replaceConfigurations(result)

		// This line runs only after the fetch and store succeed, so an exception leaves the expiry
		// unchanged for the next attempt.
		sessionManager.setExpiry(Clock.System.now())
	}

	fun getConfigFlow(key: String): BooleanConfigFlow {
		return localStore.configurations
			.let { ConfigByKeyFlow(it, key) }
			.let { ConfigValueFlow(it) }
			.let { BooleanConfigFlow(it) }
	}
}
