/*
 * Declares the settings as mutable properties and the values derived from them or from incoming
 * requests as functions. requestTutorial is the only suspending member, so it is the one call that
 * may have to wait.
 */
package at.privatra.sdk.bluecodesdk.business.settings

import androidx.core.os.LocaleListCompat
import at.privatra.sdk.bluecodesdk.business.models.MCommerceData
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.token.BCLanguage
import at.privatra.sdk.token.BCTutorial

/**
 * The settings of the Privatra UI SDK: the host's config and the values set through the public
 * API or while handling requests.
 */
interface SettingsRepository {
    var showTutorial: Boolean
    var currentCardIndex: String
    var allowResumeOnboarding: Boolean
    var allowResumeMiniApp: Boolean
    var config: BCUiConfig
    var settingsDeepLink: String?
    var devDebugUrl: String?
    var forcedCountryCode: String?
    var customQueryParams: String?
    var urlScheme: String?
    var miniAppId: String?

    suspend fun requestTutorial(): BCTutorial

    fun getUserAgent(): String

    fun isDarkMode(): Boolean

    fun isTestEnvironment(): Boolean

    fun clearRemotePushNotification()

    fun clearMerchantSuggestionScheme()

    /**
     * The clear methods take no arguments, so each drops its whole stored value rather than part
     * of it.
     */
    fun clearUrlScheme()

    /**
     * This and the lookup, promo, retailer and loyalty getters are nullable, so each request value
     * may be absent.
     */
    fun getMCommerceData(): MCommerceData?

    fun getLookupData(): String?

    fun getPromoCode(): String?

    fun getRetailer(): String?

    fun getSupportedLanguages(): List<BCLanguage>

    /**
     * A LocaleListCompat can hold several locales in order, whereas getCurrentLanguage yields a
     * single BCUiLanguage.
     */
    fun getLocales(): LocaleListCompat

    fun getCurrentLanguage(): BCUiLanguage

    fun getLoyaltyData(): String?
}
