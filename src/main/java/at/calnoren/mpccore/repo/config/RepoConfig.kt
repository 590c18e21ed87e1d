package at.calnoren.mpccore.repo.config

import android.content.Context
import at.calnoren.mpccore.CoreHelpers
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
	 * The production base URL: the one stored in the core's config file, else the remote config's
	 * environment. The app corrects a value that an older version stored with a prefix
	 * ("<prefix>#<url>").
	 */
	var prodBaseUrl: String?
		get() = storedProdBaseUrl(CoreHelpers.applicationContext) ?: remoteConfig.environment.url
		set(value) = preferences(CoreHelpers.applicationContext).edit().putString(PROD_BASE_URL, value).apply()

	/**
	 * The id that crash reports carry: this installation's mobile client id, once it is registered.
	 */
	val analyticsUserId: String?
		get() = repoKoinApp.koin.get<MPCMobileClientStore>().getMobileClientId()

	companion object {
		private const val PROD_BASE_URL = "PROD_BASE_URL"

		// Apart from MPCCorePreferences, which a reset of the core clears.
		private fun preferences(context: Context) = context.getSharedPreferences("MPCCoreConfig", Context.MODE_PRIVATE)

		/** The stored production URL, readable before the core is configured. */
		fun storedProdBaseUrl(context: Context): String? = preferences(context).getString(PROD_BASE_URL, null)
	}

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
