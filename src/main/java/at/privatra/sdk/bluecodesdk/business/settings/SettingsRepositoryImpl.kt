/*
 * Keeps the SDK's UI settings in memory and derives values from them on demand. The config sits in
 * a state flow, and setting it also copies a non-null URL scheme into urlScheme. The mCommerce,
 * lookup, promo-code and retailer getters parse that scheme again on each call. Language, dark
 * mode and environment answers combine the config with the token manager, and the two resume flags
 * are pushed to the native JS bridge whenever they are set. The config getter, getUserAgent,
 * getSupportedLanguages and the clear methods that touch config throw until a config has been set.
 */
package at.privatra.sdk.bluecodesdk.business.settings

import at.privatra.sdk.bluecodesdk.business.token.BCCallback
import android.content.Context
import android.net.Uri
import androidx.core.os.LocaleListCompat
import at.privatra.sdk.bluecodesdk.business.models.DeviceInfo
import at.privatra.sdk.bluecodesdk.business.models.MCommerceData
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.bluecodesdk.public_.models.toBCLanguage
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.utils.coroutines.awaitCallback
import at.privatra.sdk.token.BCDarkMode
import at.privatra.sdk.token.BCLanguage
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTutorial
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * This repository is used to store all Privatra UI SDK settings.
 * Some properties in the repository come directly from user input via the public API, while others are set internally by the SDK to handle request cases.
 */
class SettingsRepositoryImpl(
    private val context: Context,
    internal val tokenManager: BCTokenManager
) : SettingsRepository {

    /**
     * Nullable so that a missing config can be detected; members that tolerate its absence read
     * the value directly instead of going through the throwing config getter.
     */
    private val configState = MutableStateFlow<BCUiConfig?>(null)

    /** Tutorial **/
    override var showTutorial = false

    /**
     * Turns the token manager's callback-based tutorial request into a suspend call through
     * awaitCallback.
     */
    override suspend fun requestTutorial(): BCTutorial =
        awaitCallback { callback: BCCallback<BCTutorial> -> tokenManager.requestTutorial(callback) }

    /** Card handling **/
    override var currentCardIndex = ""

    override var allowResumeOnboarding = false
        set(value) {
            // The value is stored before the bridge call, so the local flag keeps the new value
            // even when sending to the bridge fails; that failure is only logged.
            field = value
            try {
                val bridge = DependencyProvider.bridgeEventHandler.mainBridge.bridge
                 NativeJsBridge.setResumeOnboarding(bridge, value)
            } catch (e: Exception) {
                Timber.e(e, "Failed to send resume onboarding state to NativeJsBridge.")
           }
        }

    override var allowResumeMiniApp = false
        set(value) {
            // As with allowResumeOnboarding, the field is set first and any bridge exception is
            // logged rather than rethrown.
            field = value
            try {
                val bridge = DependencyProvider.bridgeEventHandler.mainBridge.bridge
                NativeJsBridge.setResumeMiniApp(bridge, value)
            } catch (e: Exception) {
                Timber.e(e, "Failed to send resume mini app state to NativeJsBridge.")
            }
        }

    /**
     * Config. Setting it also stores some params as individual values.
     */
    override var config: BCUiConfig
        get() = configState.value
            ?: throw Exception("Missing Privatra UI SDK config. Please set config in BCUiSDK.initialize().")
        set(value) {
            configState.value = value
            // A config without a urlScheme leaves any previously stored urlScheme in place rather
            // than clearing it.
            value.urlScheme?.let {
                urlScheme = it
            }
        }

    /**
     * Retrieves device user-agent.
     */
    override fun getUserAgent(): String =
        DeviceInfo.getUserAgent(context, configState.value?.appScheme ?: throw IllegalStateException("Missing Privatra UI SDK config parameter 'appScheme'. Please set config in BCUiSDK.initialize()."))

    /**
     * Determines the correct dark mode setting based on config.
     */
    override fun isDarkMode(): Boolean {
        // Without a config, dark mode is reported as off instead of throwing.
        val config = configState.value ?: return false
        // Prefers the activity held by DependencyProvider and falls back to the repository's own
        // context when none is available.
        val appContext = DependencyProvider.activity?.get() ?: context
        return BCDarkMode.isDarkMode(appContext, config.appSupportsDarkMode, config.forceDarkMode)
    }

    /**
     * Determines whether the sdk is in a test environment or not.
     */
    override fun isTestEnvironment(): Boolean {
        val env = tokenManager.getEnvironment()
        // Only STAGING and SANDBOX count as test environments; any other environment gives false.
        return env == BCTokenManager.Environment.STAGING || env == BCTokenManager.Environment.SANDBOX
    }

    override var settingsDeepLink: String? = null

    /** Payment request **/
    companion object {
        const val REQUEST_PAYMENT = "payment-request"
        const val VAS_REQUEST = "vas-request"
    }

    /**
     * Blank values such as "  " are read back as null.
     */
    override var devDebugUrl: String? = null
        get() = if (field.isNullOrBlank()) null else field

    override var forcedCountryCode: String? = null

    override var customQueryParams: String? = null

    override fun clearRemotePushNotification() {
        // Goes through the config getter, so this throws when no config has been set.
        config.remotePushNotification = null
    }

    override fun clearMerchantSuggestionScheme() {
        config.merchantSuggestionSchemeJSON = null
    }

    /**
     * Stores UrlScheme as individual value.
     */
    override var urlScheme: String? = null

    override fun getMCommerceData(): MCommerceData? {
        val uri = urlScheme?.let { Uri.parse(it) }
        if(uri == null) return null

        return if (
            ((uri.path == "request-barcode") ||
                    uri.host == "request-barcode" ||
                    uri.host == SettingsRepositoryImpl.REQUEST_PAYMENT ||
                    uri.host == SettingsRepositoryImpl.VAS_REQUEST)
            && tokenManager.getState() == BCSdkState.SDK_REGISTERED
        ) {
            MCommerceData(uri)
        } else null
    }

    override fun clearUrlScheme() {
        // urlScheme is cleared first, so it is already null even if the following config access
        // throws for a missing config.
        urlScheme = null
        config.urlScheme = null
    }

    override fun getLookupData(): String? {
        val uri = urlScheme?.let { Uri.parse(it) }
        if (uri?.host == "lookup") {
            return uri.getQueryParameter("data")
        }
        return null
    }

    override fun getPromoCode(): String? {
        val uri = urlScheme?.let { Uri.parse(it) }
        if (uri?.host == "promocode") {
            return uri.getQueryParameter("code")
        }
        return null
    }

    override fun getRetailer(): String? {
        val uri = urlScheme?.let { Uri.parse(it) }
        if (uri?.host == "retailer") {
            return uri.getQueryParameter("retailerId")
        }
        return null
    }

    override var miniAppId: String? = null

    /**
     * An empty list is treated like a missing one and throws.
     */
    override fun getSupportedLanguages(): List<BCLanguage> =
        configState.value?.supportedLanguages?.takeIf { it.isNotEmpty() }?.map { it.toBCLanguage() }
            ?: throw IllegalStateException("Missing Privatra UI SDK config parameter 'supportedLanguages'. Please set config in BCUiSDK.initialize().")

    /**
     * Applies the supported languages to the token manager and returns the resulting locales.
     */
    override fun getLocales(): LocaleListCompat =
        tokenManager.setLanguages(getSupportedLanguages())

    /**
     * Retrieves the current language from the first locale.
     */
    override fun getCurrentLanguage(): BCUiLanguage {
        return try {
            // For example, a first locale of "de" becomes "DE" and is resolved with
            // BCUiLanguage.valueOf; when there is no first locale, the name of BCLanguage.DEFAULT
            // is used instead.
            val currentLang = getLocales().get(0)?.language?.uppercase() ?: BCLanguage.DEFAULT.name
            BCUiLanguage.valueOf(currentLang)
        } catch (e: Exception) {
            // Any failure, whether a missing config or a language name with no matching
            // BCUiLanguage entry, falls back to EN.
            BCUiLanguage.EN
        }
    }

    /**
     * Returns null instead of throwing when either the config or its loyaltyData is missing.
     */
    override fun getLoyaltyData() = configState.value?.loyaltyData?.toJsonString()
}
