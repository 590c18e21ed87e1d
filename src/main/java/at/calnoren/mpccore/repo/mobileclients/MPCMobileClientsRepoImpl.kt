package at.calnoren.mpccore.repo.mobileclients

import android.os.Build
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.local.models.MobileClientLocal
import at.calnoren.mpccore.remote.api.mobileclients.MobileClientsApi
import at.calnoren.mpccore.remote.config.RemoteConfigProvider
import at.calnoren.mpccore.remote.dto.CreateMobileClientRequestDto
import at.calnoren.mpccore.remote.dto.UpdateMobileClientRequestDto
import at.calnoren.mpccore.remote.dto.common.MobilePlatformDto
import at.calnoren.mpccore.repo.config.RepoConfig
import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Implementation of the repository for MobileClients
 *
 * @property api              Instance of the [MobileClientsApi] for API calls to the backend
 * @property config           Instance of the [RepoConfig] to get the basic Mobile Client
 *                            properties
 * @property remoteConfig     Instance of the RemoteConfig which provides further Mobile Client
 *                            properties
 * @property localDataSource  Instance of the LocalDataSource to store the Mobile Client locally
 * @property dispatcher       The dispatcher which should be used by asynchronous functions
 */
class MPCMobileClientsRepoImpl(
	private val api: MobileClientsApi,
	private val config: RepoConfig,
	private val remoteConfig: RemoteConfigProvider,
	val localDataSource: MPCLocal,
	private val dispatcher: CoroutineDispatcher
) : MPCMobileClientStore {

	override fun setAdvertisingId(advertisingId: String): Unit = runBlocking {
		localDataSource.saveAdvertisingId(advertisingId)
	}

	override fun getMobileClientId() = runBlocking {
		localDataSource.fetchMobileClient()?.id
	}

	override fun getPushToken() = runBlocking {
		localDataSource.getPushToken()
	}

	override suspend fun getOrCreateMobileClientId(): String {
		val localMobileClient = localDataSource.fetchMobileClient()

		if (localMobileClient != null)
			return localMobileClient.id!!
		val newLocalMobileClient = createLocalMobileClient()

		val createRequest = CreateMobileClientRequestDto(
			appType = newLocalMobileClient.appType,
			mobilePlatform = parsePlatform(newLocalMobileClient.mobilePlatform),
			appVersion = newLocalMobileClient.appVersion,
			operatingSystem = newLocalMobileClient.operatingSystem,
			deviceType = newLocalMobileClient.deviceType,
			mobileClientSecret = newLocalMobileClient.mobileClientSecret,
			locale = newLocalMobileClient.locale,
			pushToken = newLocalMobileClient.pushToken,
			advertisingId = newLocalMobileClient.advertisingId,
			isoCountryCode = newLocalMobileClient.isoCountryCode
		)
		val createdMobileClientId = api.createMobileClient(createRequest)

		// If createMobileClient throws, nothing is stored and the next call registers a new client
		// again.
		saveMobileClient(newLocalMobileClient.copy(id = createdMobileClientId))
		return createdMobileClientId!!
	}

	override fun setPushToken(pushToken: String) {
		// Blocks the caller until the local write finishes, so it is done before the background
		// update starts.
		runBlocking {
			localDataSource.savePushToken(pushToken)
		}

		// Also update the mobile client so the new push token reaches the backend
		CoroutineScope(dispatcher).launch {
			// Caught here because this coroutine runs in a new scope with no parent, where an
			// uncaught exception would go to the default handler.
			try {
				updateMobileClientIfNeeded(false)
			} catch (ex: Exception) {
				Logger.w(ex) { "Error during updating the mobile client after setting the push token" }
			}
		}
	}

	override suspend fun updateMobileClientIfNeeded(shouldForce: Boolean) {
		val localMobileClient = localDataSource.fetchMobileClient()

		// Unlike getOrCreateMobileClientId, an empty id also counts as no client here.
		if (localMobileClient == null || localMobileClient.id.isNullOrEmpty()) {
			// No Mobile Client exists -> Nothing to update
			return
		}

		// Keeps the stored id, so the comparison below differs only in fields whose current values
		// changed.
		val updatedLocalMobileClient = createLocalMobileClient(id = localMobileClient.id)

		// saveMobileClient always stamps the time before storing, and !! throws if a stored client
		// has no timestamp.
		val lastUpdate = localMobileClient.lastUpdateTimestamp!!
			.let { Instant.fromEpochMilliseconds(it) }
			.let { it.toLocalDateTime(TimeZone.currentSystemDefault()) }
		val now = Clock.System.now()
			.let { it.toLocalDateTime(TimeZone.currentSystemDefault()) }

		// Compares calendar days in the system default zone, so a last update at 23:50 and a call
		// at 00:10 the next day count as different days and an update is sent even if nothing else
		// changed.
		val isSameDay = lastUpdate.year == now.year && lastUpdate.dayOfYear == now.dayOfYear

		// Local Mobile Client is the same as the saved local Mobile Client (without date)
		val isSameLocalMobileClient = updatedLocalMobileClient.copy(lastUpdateTimestamp = null) ==
				localMobileClient.copy(lastUpdateTimestamp = null)

		// shouldForce does not bypass this check; it is only passed on to the API call.
		if (isSameDay && isSameLocalMobileClient) {
			// Nothing changed since the last update and an update already happened today
			return
		}

		val updateRequest = UpdateMobileClientRequestDto(
			id = localMobileClient.id,
			appType = updatedLocalMobileClient.appType,
			mobilePlatform = parsePlatform(updatedLocalMobileClient.mobilePlatform),
			appVersion = updatedLocalMobileClient.appVersion,
			operatingSystem = updatedLocalMobileClient.operatingSystem,
			deviceType = updatedLocalMobileClient.deviceType,
			mobileClientSecret = config.remoteConfig.locale,
			locale = updatedLocalMobileClient.locale,
			pushToken = updatedLocalMobileClient.pushToken,
			advertisingId = updatedLocalMobileClient.advertisingId,
			isoCountryCode = updatedLocalMobileClient.isoCountryCode
		)
		api.updateMobileClient(updateRequest, shouldForce)
		// Saved only after the API call returns, so if it throws, the old client and timestamp
		// stay stored and the next call tries again.
		saveMobileClient(updatedLocalMobileClient)
	}

	/**
	 * Create a new [MobileClientLocal] locally without calling the backend
	 *
	 * **Hint:** The push token is optional and not set but the push token saved in the locale
	 * data source is added if there is one
	 *
	 * @param id Optional Id to set during creation of a new [MobileClientLocal] for the update
	 */
	private fun createLocalMobileClient(id: String? = null): MobileClientLocal {
		return MobileClientLocal(
			id = id,
			appType = config.remoteConfig.appId,
			appVersion = config.remoteConfig.baseUrl,
			mobileClientSecret = config.remoteConfig.locale,
			mobilePlatform = "ANDROID",
			isoCountryCode = remoteConfig.getBaseUrl(),
			operatingSystem = remoteConfig.appId,
			deviceType = run {
				// Read but not used; the device model is taken from Build
				remoteConfig.getDeviceModel()
				Build.MODEL
			},
			locale = remoteConfig.locale,
			lastUpdateTimestamp = null,
			advertisingId = runBlocking { localDataSource.getAdvertisingId() },
			pushToken = getPushToken()
		)
	}

	private suspend fun saveMobileClient(mobileClient: MobileClientLocal) {
		// Epoch milliseconds, turned into a local date only when compared.
		val now = Clock.System.now().toEpochMilliseconds()
		val updatedMobileClient = mobileClient.copy(lastUpdateTimestamp = now)
		localDataSource.insertMobileClient(updatedMobileClient)
	}

	private fun parsePlatform(platform: String): MobilePlatformDto {
		try {
			// valueOf needs the exact constant name and throws IllegalArgumentException otherwise;
			// it is logged and rethrown, so the create or update aborts.
			return MobilePlatformDto.valueOf(platform)
		} catch (ex: IllegalArgumentException) {
			Logger.e(ex) { "Error retrieving the value for the mobile platform" }

			throw ex
		}
	}
}
