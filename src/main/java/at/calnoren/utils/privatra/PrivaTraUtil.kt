package at.calnoren.utils.privatra

import kotlinx.coroutines.flow.firstOrNull
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnRequireAuthentication
import at.privatra.sdk.bluecodesdk.public_.models.toBCUiEvent
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.storage.AppPreferences
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object PrivaTraUtil: KoinComponent {
    val storageLazy = inject<AppPreferences>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val repoLazy = inject<AnalyticsRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Blocks the calling thread until the configuration is read. A null answer counts as false.
     */
    val isEmbeddedPrivatraPaymentAvailable: Boolean
        get() = runBlocking {
            // An initialization failure is logged and rethrown as MPCError.NotInitialized, so
            // callers see a single error type.
            val configurationsRepo = try {
                RepoKoinComponent.configurationsRepo.value
            } catch (e: Exception) {
                Logger.e("ConfigurationsRepo could not be initialized", e)
                throw MPCException(MPCError.NotInitialized(e))
            }
            configurationsRepo.main.firstOrNull() == true
        }

    // Applies a pending URL scheme once the SDK asks for authentication.
    val urlSchemeReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only authentication requests are handled; every other event is ignored.
            when (intent?.toBCUiEvent()) {
                BCUiTrackingEventOnRequireAuthentication -> {
                    val urlScheme = storageLazy.value.getPrivatraUrlScheme()
                        // Null or empty schemes are not passed to the SDK.
                        if (urlScheme.orEmpty().isNotEmpty())
                            BCUiSdk.setUrlScheme(urlScheme!!)

                    // Cleared after every authentication request, so a stored scheme is used at
                    // most once.
                    storageLazy.value.setPrivatraUrlScheme(null)
                }
            }
        }
    }
}
