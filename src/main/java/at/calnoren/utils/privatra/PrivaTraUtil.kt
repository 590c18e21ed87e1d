package at.calnoren.utils.privatra

import kotlinx.coroutines.flow.firstOrNull
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnRequireAuthentication
import at.privatra.sdk.bluecodesdk.public_.models.toBCUiEvent
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCCardState
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.PrivaTraNumberPad
import at.calnoren.bssbase.data.BssBundleSettings
import at.calnoren.data.BundleSettings
import at.calnoren.application.MobilePocketApplication
import at.calnoren.bssbase.utils.BssLogUtils
import at.calnoren.common.R
import at.calnoren.gui.activity.payment.PrivaTra.PrivatraPinActivity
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
    private var cards: List<BCCard>? = null

    /** Complete once any card is ACTIVE or PREVIEW; with no cards cached, they are fetched again. */
    fun isOnboardingComplete() = (cards ?: getCards()).orEmpty().any { it.state == BCCardState.ACTIVE || it.state == BCCardState.PREVIEW }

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

    /** Opens the payment behind the PIN screen. */
    fun startPrivatraPayment(activity: Activity) {
        activity.startActivity(Intent(activity, PrivatraPinActivity::class.java))
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
    }

    /** Asks whether to pay in this app or in the separate payment app; mpCardType labels the tracking. */
    fun showChooseBetweenPrivaTra(activity: Activity, mpCardType: String?) {
        DialogUtils.showTextDialog(activity, activity.getString(R.string.privatra_choose_payment_title),
            activity.getString(R.string.privatra_choose_payment_msg), activity.getString(R.string.privatra_choose_payment_mp), { _, _ ->
                if (mpCardType != null) trackGAPayWithBCClicked(mpCardType, "ManMPApp")
                startPrivatraPayment(activity)
            }, activity.getString(R.string.privatra_choose_payment_privatra), { _, _ ->
                if (mpCardType != null) trackGAPayWithBCClicked(mpCardType, "ManBCApp")
                startPrivaTraApp(activity)
            }, true, { trackGAPayWithBCClicked(mpCardType, "ManCancel") })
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

    /** Cleared by setupPin; while it is clear, reset reports a disconnection. */
    private var sdkRegistered = false

    fun isUnlocked() = getTokenManager()!!.isUnlocked

    fun isConnected() = getTokenManager()!!.state == BCSdkState.SDK_REGISTERED

    /**
     * The stored sound, retailer and fingerprint settings are cleared before the SDK reset. They
     * stay cleared even if the SDK reset throws.
     */
    fun reset() {
        if (!sdkRegistered) {
            MobilePocketApplication.trackAdjustEvent(R.string.event_privatra_disconnected)
        }
        BundleSettings.setPrivatraSoundEnabled(false)
        BundleSettings.setPrivatraRetailerId(null)
        BundleSettings.setPrivatraFingerprintEnabled(false)
        try {
            getTokenManager()!!.reset()
        } catch (e: BCTokenException) {
            BssLogUtils.logException(e, true)
        }
    }

    /** "" when the SDK is not registered, returns nothing, or fails. */
    fun getPrivatraID(): String = try {
        (if (isConnected()) getTokenManager()!!.privaTraID else null).orEmpty()
    } catch (e: Exception) {
        BssLogUtils.logException(e, true)
        ""
    }

    fun isPrivatraFingerprintAvailable() = getTokenManager()!!.isFingerprintAvailable

    fun stopUnlockWithFingerprint() {
        try {
            getTokenManager()!!.stopUnlockWithFingerprint()
        } catch (e: BCTokenException) {
            BssLogUtils.logException(e, true)
        }
    }

    /** Any SDK error counts as inactive. */
    fun isPrivatraFingerprintActive() = try {
        getTokenManager()!!.isFingerprintActive
    } catch (e: BCTokenException) {
        false
    }

    /** Fingerprint unlock needs both availability and activation. */
    fun usePrivatraFingerprint() = isPrivatraFingerprintAvailable() && isPrivatraFingerprintActive()

    /** false when the SDK throws. */
    fun deactivateFingerprint() = try {
        getTokenManager()!!.deactivateFingerprint()
    } catch (e: BCTokenException) {
        false
    }

    /** A BCTokenException thrown at once and an error reported later both reach onError. */
    fun unlockSdkWithPin(pin: ByteArray, useFingerprint: Boolean, callback: BCTokenManager.BCTokenResultCallback<Boolean>) {
        try {
            getTokenManager()!!.unlockWithPin(pin, useFingerprint, callback)
        } catch (e: BCTokenException) {
            callback.onError(e)
        }
    }

    /** If starting the fingerprint unlock throws, the callback hears nothing. */
    fun unlockSdkWithFingerprint(callback: BCTokenManager.BCTokenFingerprintCallback) {
        try {
            getTokenManager()!!.unlockWithFingerprint(callback)
        } catch (e: BCTokenException) {
        }
    }

    /** Locks on a pooled thread and returns at once; failures are only logged. */
    fun lockSdk() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            try {
                getTokenManager()!!.lock()
            } catch (e: BCTokenException) {
                BssLogUtils.logException(e, true)
            }
        }
    }

    /** The PIN is registered under the retailer id "MOBILEPOCKET" and this client's mobile client id. */
    fun setupPin(pin: ByteArray, useFingerprint: Boolean, callback: BCTokenManager.BCTokenResultCallback<Boolean>) {
        sdkRegistered = false
        try {
            getTokenManager()!!.setupPin(pin, "MOBILEPOCKET", BssBundleSettings.getMobileClientId(), useFingerprint, callback)
        } catch (e: BCTokenException) {
            callback.onError(e)
        }
    }

    /** The fingerprint choice stays as the user has stored it. */
    fun changePin(oldPin: ByteArray, pin: ByteArray, callback: BCTokenManager.BCTokenResultCallback<Boolean>) {
        try {
            getTokenManager()!!.changePin(oldPin, pin, BundleSettings.isPrivatraFingerprintEnabled(), callback)
        } catch (e: BCTokenException) {
            callback.onError(e)
        }
    }

    fun getNewCardUrl(callback: BCTokenManager.BCTokenResultCallback<String>) {
        try {
            getTokenManager()!!.getNewCardUrl(callback)
        } catch (e: BCTokenException) {
            callback.onError(e)
        }
    }

    fun requestTermsOfConditionsUrl(callback: BCTokenManager.BCTokenResultCallback<String>) {
        getTokenManager()!!.requestTermsOfConditionsUrl(callback)
    }

    /** The attempts left, for example 5 allowed and 2 failed give 3; 0 when the SDK throws. */
    fun getRetryCount() = try {
        getTokenManager()!!.numOfMaxUnlockAttempts - getTokenManager()!!.numOfFailedUnlocks
    } catch (e: BCTokenException) {
        BssLogUtils.logException(e, true)
        0
    }

    /** -1 when the maximum can't be read. */
    fun getMaxRetryCount() = try {
        getTokenManager()!!.numOfMaxUnlockAttempts
    } catch (e: Exception) {
        -1
    }

    /** The 4-digit pad length when the SDK can't report the PIN's. */
    fun getPinLength() = try {
        getTokenManager()!!.pinLength
    } catch (e: BCTokenException) {
        PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_4.value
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
            configurationsRepo.privatraEnabled.firstOrNull() == true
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
