package at.calnoren.utils.privatra

import kotlinx.coroutines.flow.firstOrNull
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnRequireAuthentication
import at.privatra.sdk.bluecodesdk.public_.models.toBCUiEvent
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCCardState
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.application.MobilePocketApplication
import at.calnoren.bssbase.utils.BssLogUtils
import at.calnoren.common.R
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.googleanalytics.GATracker
import at.calnoren.utils.DialogUtils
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

    private var instanceInitialized = false
    private var tokenManager: BCTokenManager? = null

    /** Hears the SDK's reset events once the token manager is up; null drops them. */
    var resetCallback: BCTokenManager.BCTokenResetCallback? = null

    /**
     * The old screens' way in. The first call starts the payment SDK's token manager; it is
     * synchronized so that concurrent first calls start it once.
     */
    @JvmStatic
    @Synchronized
    fun getInstance(): PrivaTraUtil {
        if (!instanceInitialized) {
            getTokenManager()
            instanceInitialized = true
        }
        return this
    }

    /** Unlike getInstance, this never starts the token manager. */
    @JvmStatic
    fun isInstanceInitialized() = instanceInitialized

    fun isTokenManagerValid() = tokenManager != null

    fun getState(): BCSdkState = getTokenManager()!!.state

    /** The cards last fetched from the SDK; null when it gave none. */
    private var cards: List<BCCard>? = ArrayList()

    /** Complete once any card is ACTIVE or PREVIEW; with no cards cached, they are fetched again. */
    fun isOnboardingComplete() = (cards ?: getCards())!!.any { it.state == BCCardState.ACTIVE || it.state == BCCardState.PREVIEW }

    /** The SDK's cards as it holds them now; the list that it delivers later replaces them. */
    private fun getCards(): List<BCCard>? = try {
        getTokenManager()!!.getCards(object : BCTokenManager.BCTokenResultCallback<List<BCCard>> {
            override fun onResult(result: List<BCCard>) {
                cards = result
            }

            override fun onError(exception: BCTokenException) {
                BssLogUtils.logException(exception, true)
            }
        }).also { cards = it }
    } catch (e: BCTokenException) {
        BssLogUtils.logException(e, true)
        null
    }

    /**
     * Hands a payment to the separate payment app, for this app's retailer id; when no app takes
     * it, a dialog offers the store. True when the app was started.
     */
    fun startPrivaTraApp(activity: Activity): Boolean {
        val intent = Intent("com.spt.privatra.PAY").putExtra("com.spt.privatra.RETAILER_ID", "MOBILEPOCKET")
        if (activity.packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER).isEmpty()) {
            DialogUtils.showTextDialog(activity, null, activity.getString(R.string.card_details_veropay_installation_msg),
                activity.getString(R.string.card_details_veropay_to_store), { _, _ ->
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=com.spt.privatra"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }, activity.getString(R.string.common_button_cancel), null)
            return false
        }
        activity.startActivity(intent)
        return true
    }

    /** The event label is the card type and the choice joined by ';', e.g. "X;ManBCApp". */
    @JvmStatic
    fun trackGAPayWithBCClicked(mpCardType: String?, manual: String) =
        GATracker.trackGAEvent("Blue Code", "bc_paywithbc_clicked", "$mpCardType;$manual")

    /** Only the package name is checked. */
    @JvmStatic
    fun isPrivaTraAppInstalled(context: Context) = try {
        context.packageManager.getPackageInfo("com.spt.privatra", PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Starts the SDK once, on staging in debug builds and on production otherwise. A failure is
     * logged, and isTokenManagerValid then reports false.
     */
    private fun getTokenManager(): BCTokenManager? {
        if (tokenManager == null) {
            try {
                val app = MobilePocketApplication.instance
                val environment = if (app.isDebug) BCTokenManager.Environment.STAGING else BCTokenManager.Environment.PRODUCTION
                BCTokenManager.Instance.init(app.applicationContext, environment, object : BCTokenManager.BCTokenResetCallback {
                    override fun onReset() {
                        resetCallback?.onReset()
                    }

                    override fun onResetInvalidKeystore() {
                        resetCallback?.onResetInvalidKeystore()
                    }

                    override fun onError(error: BCTokenException) {
                        resetCallback?.onError(error)
                    }
                })
                tokenManager = BCTokenManager.Instance.get()
            } catch (e: BCTokenException) {
                BssLogUtils.logException(e, true)
            }
        }
        return tokenManager
    }

    /**
     * Blocks the calling thread until the configuration is read. A null answer counts as false.
     */
    @JvmStatic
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
