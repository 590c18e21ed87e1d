package at.calnoren.mpccore.repo.config

import at.calnoren.mpccore.local.config.LocalConfig
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.mpccore.repo.models.MPCLogLevel

/**
 * Values are copied from the builder at construction, so later changes to the builder's debugMode
 * or strictMode have no effect here.
 */
class RepoConfig(
	builder: Builder,
) {
	val remoteConfig = builder.remoteConfig
	val localConfig = builder.localConfig
	val debugMode = builder.debugMode
	val logLevel = builder.logLevel
	val strictMode = builder.strictMode

	class Builder(
		val remoteConfig: RemoteConfig,
		val localConfig: LocalConfig,
		val logLevel: MPCLogLevel,
	) {
		var debugMode = false
		var strictMode = false
	}
}
