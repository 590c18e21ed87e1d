package at.privatra.sdk.bluecodesdk.public_.models

import android.location.Location
import androidx.annotation.ColorInt
import at.privatra.sdk.token.BCDomain

/**
 * App configuration class for the SDK UI.
 *
 * @property appScheme Deep link scheme for the hosting app.
 * @property loyaltyData Loyalty data configuration.
 * @property sdkHost Sub-domain used by the SDK.
 * @property sdkEnvironment Environment used by the SDK. Default is [BCUiEnvironment.PRODUCTION].
 * @property hostAppUserId Unique user identifier for the hosting application.
 * @property forceDefaultLocation Whether payments use [defaultLocation] instead of the device location.
 * Default is [false].
 * @property defaultLocation The location used when [forceDefaultLocation] is set to [true].
 * @property sendNotificationOnPaymentSuccess Whether to schedule payment success local notifications.
 * Default is [true].
 * @property urlScheme Calling app url scheme.
 * @property remotePushNotification Remote push notification config.
 * @property supportedLanguages A list of languages that are supported by the
 * calling app (see [BCUiLanguage]).
 * @property enableWelcomePage Whether to enable a welcome page. Default is [true].
 * @property welcomePageVideo A string that can be used to show a video in the welcome page.
 * @property isVideoLooping Whether to set continuous looping for the [welcomePageVideo].
 * @property isVideoAutoPlaying Whether to set automatic playback for the [welcomePageVideo].
 * @property welcomePagePrimaryColor Primary color for the welcome page.
 * @property welcomePageSecondaryColor Secondary color for the welcome page.
 * @property appSupportsDarkMode Whether the app supports switching between light/dark themes.
 * Default is [false].
 * @property forceDarkMode Whether to force dark mode. Default is [false].
 * @property enableTransparentBackground Whether to use a transparent background. Default is [false].
 * @property enableLegalPage Whether the legal page is shown. Default is [true].
 * @property disableStatusBarColorOverride Whether to prevent the SDK from customizing the
 * status bar color. Default is [false].
 * @property customTheme Custom theme object.
 * @property domain The domain environment (see [BCDomain]). Default is [BCDomain.BCE].
 * @property openSettingsOnUnlock Whether to open the user profile settings after a successful unlock.
 * Default is [false].
 * @property customTextJSON Custom strings in JSON format that localize default SDK string values.
 * @property extendedCustomTextJSON Custom strings in JSON format that localize additional SDK string values.
 * @property legalTheme Legal page theme object.
 * @property merchantSuggestionSchemeJSON Merchant suggestion scheme in JSON format.
 * @property merchantSuggestionThemeJSON Merchant suggestion theme in JSON format.
 * @property customMerchantSuggestionsJSON Array of custom merchant suggestion elements in JSON format.
 * @property enableAutoBrightness Whether auto brightness is enabled. Default is [true].
 * @property isSuccessfulResetNotificationEnabled Whether the successful reset notification is enabled. Default is [true].
 */
public data class BCUiConfig(
    val appScheme: String? = null,
    val loyaltyData: BCUiLoyaltyData? = null,
    public var sdkHost: String? = null,
    public val sdkEnvironment: BCUiEnvironment = BCUiEnvironment.PRODUCTION,
    public var hostAppUserId: String? = null,
    public val forceDefaultLocation: Boolean = false,
    public val defaultLocation: Location? = null,
    public val sendNotificationOnPaymentSuccess: Boolean = true,
    public var urlScheme: String? = null,
    public var remotePushNotification: BCUiRemotePushNotification? = null,
    public val supportedLanguages: List<BCUiLanguage>,
    public val enableWelcomePage: Boolean = true,
    public val welcomePageVideo: String? = null,
    public val isVideoLooping: Boolean? = null,
    public val isVideoAutoPlaying: Boolean? = null,
    @ColorInt public val welcomePagePrimaryColor: Int? = null,
    @ColorInt public val welcomePageSecondaryColor: Int? = null,
    public val appSupportsDarkMode: Boolean = false,
    public var forceDarkMode: Boolean = false,
    public val enableTransparentBackground: Boolean = false,
    public val enableLegalPage: Boolean = true,
    public val disableStatusBarColorOverride: Boolean = false,
    public var customTheme: BCUiCustomTheme? = null,
    public val domain: BCDomain = BCDomain.BCE,
    public var openSettingsOnUnlock: Boolean = false,
    public val customTextJSON: String? = null,
    public val extendedCustomTextJSON: String? = null,
    public val legalTheme: BCUiCustomLegalTheme? = null,
    public var merchantSuggestionSchemeJSON: String? = null,
    public var merchantSuggestionThemeJSON: String? = null,
    public var customMerchantSuggestionsJSON: String? = null,

    public var enableAutoBrightness: Boolean = true,
    public var isSuccessfulResetNotificationEnabled: Boolean = true
)
