/*
 * Adds an on-demand sync, which callers may force, to the configuration flags.
 */
package at.calnoren.mpccore.repo.configurations

public interface ConfigurationsRepo : ConfigurationProvider {
	public suspend fun syncConfigurationsIfNeeded(
		forceSync: Boolean = false,
		forceUpdate: Boolean = false,
	)
}
