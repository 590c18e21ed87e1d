package at.calnoren.mpccore.repo.config

import at.calnoren.mpccore.local.config.LocalConfig
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.mpccore.repo.di.repoKoinApp
import at.calnoren.mpccore.repo.mobileclients.MPCMobileClientStore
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

	/**
	 * The base URL that the clients reach (the remote config's environment). The app corrects a
	 * value that an older version stored with a prefix ("<prefix>#<url>").
	 */
	var prodBaseUrl: String? = remoteConfig.environment.url

	/**
	 * The id that crash reports carry: this installation's mobile client id, once it is registered.
	 */
	val analyticsUserId: String?
		get() = repoKoinApp.koin.get<MPCMobileClientStore>().getMobileClientId()

	class Builder(
		val remoteConfig: RemoteConfig,
		val localConfig: LocalConfig,
		val logLevel: MPCLogLevel,
	) {
		var debugMode = false
		var strictMode = false
	}
}

/**
 * The name that the app and the payment SDK give the repo layer's configuration.
 */
typealias MpcConfig = RepoConfig
