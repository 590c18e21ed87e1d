package at.privatra.sdk.bluecodesdk.public_

import android.app.Application
import android.content.Intent

import at.privatra.sdk.bluecodesdk.business.BCUiSdkImpl
import at.privatra.sdk.bluecodesdk.public_.models.BCUiAction
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiCustomTheme
import at.privatra.sdk.bluecodesdk.public_.models.BCUiPinHandlingMode
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRemotePushNotification
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderLayoutType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRendererCustomContentType
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomLayoutProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomOnboardingProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLoadingViewProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider
import at.privatra.sdk.bluecodesdk.utils.timber.TimberDebugTree
import at.privatra.sdk.token.BCCustomLegalProvider
import at.privatra.sdk.token.BCMerchantTransactionStatus
import at.privatra.sdk.token.BCTokenException

import kotlinx.coroutines.Deferred

import timber.log.Timber

/**
 * Hosts reach the SDK only through the companion. The instance members are internal abstract, and
 * the object returned by BCUiSdkImpl.createInstance supplies them. Every companion function except
 * setDevDebugConfig reads the lateinit instance, so calling one before initialize has succeeded
 * throws UninitializedPropertyAccessException.
 */
public abstract class BCUiSdk {
    public companion object {

        /**
         * Privatra UI SDK instance
         */
        internal lateinit var instance: BCUiSdk

        /**
         * Debug config, for dev purpose only
         * @suppress
         */
        internal var devDebugConfig: Map<String, String>? = null

        init {
            // The companion's init block runs once, when the companion is first used, so this tree
            // is planted once per process with no build-type check. Timber sends each log call to
            // every planted tree, so a host that plants its own tree also sees SDK output there.
            Timber.plant(TimberDebugTree())
        }

        /**
         * Initialise the SDK with a [BCUiConfig] object.
         *
         * @param context The host application context.
         * @param config The [BCUiConfig] configuration object for initialisation.
         *
         * @throws BCTokenException if the SDK instance could not be created.
         */
        @Throws(BCTokenException::class)
        public fun initialize(
            context: Application,
            config: BCUiConfig,
            customLegalProvider: BCCustomLegalProvider? = null
        ) {
            // If createInstance throws, this assignment never happens. The instance then keeps its
            // previous value, or stays uninitialised on the first call. Calling initialize again
            // replaces the instance. Every setter below forwards to whichever instance is current
            // at call time, so settings should be applied after this line has run.
            instance = BCUiSdkImpl.createInstance(context, config, customLegalProvider)
        }

        /**
         * Tell the sdk to handle the Firebase token request response
         * @param token The Firebase token that was requested by the sdk
         */
        public fun setFirebaseToken(token: String?) {
            instance.setFirebaseToken(token)
        }

        /**
         * Request to fetch loyalty claim token to claim points from bc server
         */
        public suspend fun requestLoyaltyClaimToken(): String? {
            // This suspends in the caller's coroutine, and no dispatcher is chosen here, so any
            // thread switch is up to the implementation. A null result comes straight from the
            // implementation.
            return instance.requestLoyaltyClaimToken()
        }

        /**
         * Request MDES token to get PrivaTra ID from bc server
         */
        public suspend fun requestCardRequestToken(): String? {
            // Same as requestLoyaltyClaimToken: it runs in the caller's coroutine context, and
            // null is passed back unchanged.
            return instance.requestCardRequestToken()
        }

        /**
         * Set / setup the pin for the sdk
         *
         * @param pin The pin
         *
         * @return If the pin is valid and was set correctly
         */
        public suspend fun setupPin(pin: String?): Boolean {
            // The pin, including null, is forwarded unchanged. Any validation happens in the
            // implementation, and the Boolean is its verdict.
            return instance.setupPin(pin)
        }

        /**
         * Unlock the sdk / open the secure storage
         *
         * @param pin The pin
         *
         * @return If the pin is valid and was set correctly
         */
        public suspend fun unlock(pin: String?): Boolean {
            // Null is forwarded as is. The call suspends until the implementation reports whether
            // unlocking worked.
            return instance.unlock(pin)
        }

        /**
         * Checks if the sdk was already registered / has a mdes token to create a PrivaTra ID
         *
         * @return True if the mdes token was already fetched
         */
        public fun isSdkRegistered(): Boolean {
            // This is a plain function, not a suspend function, so it can be called outside a
            // coroutine. The answer comes from the current instance.
            return instance.isSdkRegistered()
        }

        /**
         * Checks if the sdk was already unlocked e.g. pin was set correctly
         *
         * @return True if the pin was set correctly
         */
        public fun isSdkUnlocked(): Boolean {
            // This is a plain function, not a suspend function, like isSdkRegistered. It reports
            // the state of the current instance only.
            return instance.isSdkUnlocked()
        }

        /**
         * Lock / close the secure storage of the sdk
         *
         * @return True if the secure storage could be locked
         */
        public suspend fun lock(): Boolean {
            // This is a suspend function, unlike reset, so it must be called from a coroutine.
            return instance.lock()
        }

        /**
         * Reset all sdk data: mdes data, privatra id data, pin data
         */
        public fun reset() {
            // This is not a suspend function, unlike lock, so it can be called outside a
            // coroutine.
            instance.reset()
        }

        /**
         * Get the privatra id from the sdk
         *
         * @return The privatra id as string if present
         */
        public fun privatraId(): String? {
            return instance.privatraId()
        }

        /**
         * Get if the sdk has still any onboarded mobile payment cards
         *
         * @return If the sdk has still any onboarded mobile payment cards
         */
        public suspend fun hasOnboardedCards(): Boolean {
            // This suspends, unlike the other state checks, so it needs a coroutine.
            return instance.hasOnboardedCards()
        }

        /**
         * Initialise the merchant transaction and the callbacks for the transaction handling / lifecycle
         *
         * @param onRegistered The callback for when the preregistration was send
         * @param onUpdate The callback for when an update to the merchant transaction status happened
         * @param onError The callback for when a error occurred during the overall lifecycle of the merchant
         * transaction
         */
        public fun initialiseMerchantTransaction(
            appScheme: String,
            url: String,
            body: LinkedHashMap<String, Any>,
            onRegistered: () -> Unit,
            onUpdate: (BCMerchantTransactionStatus, String?) -> Unit,
            onError: (Exception) -> Unit
        ) = instance.initialiseMerchantTransaction(
            appScheme,
            url,
            body,
            onRegistered,
            onUpdate,
            onError
        )

        /**
         * Execute a payment flow with the action from the UI
         *
         * @param action The action (with optional input data) that should be executed
         */
        public fun executeUiAction(action: BCUiAction) {
            instance.executeUiAction(action)
        }

        /**
         * Set the deeplink scheme for the merchant app in the onboarding flow of the sdk
         * @param scheme The scheme the sdk should redirect to after finishing the onboarding flow of the sdk
         */
        public fun setUrlScheme(scheme: String?) {
            // A null scheme is forwarded unchanged.
            instance.setUrlScheme(scheme)
        }

        /**
         * Set custom query parameters in the onboarding flow as a string starting with a "?" and all parameters
         * separated by a "&"
         * @param value A string of query parameters, starting with a "?" and all parameters separated by a "&"
         */
        public fun setCustomQueryParams(value: String) {
            // The value is passed through unchanged, and nothing here checks its format. Under the
            // documented format, two parameters look like "?a=1&b=2".
            instance.setCustomQueryParams(value)
        }

        /**
         * Check the deep link for registration data and handle it if needed.
         *
         * @param deepLink The deeplink to check for registration data
         * @return True if the deep link was handled by the sdk
         */
        public fun handleDeepLinkIfNeeded(deepLink: String): Boolean {
            // A false result means the SDK did not take the link, and the host should route it
            // itself.
            return instance.handleDeepLinkIfNeeded(deepLink)
        }

        /*
         * Used to check if a notification was received by checking the passed intent extras and their values for
         * deeplink targets of the sdk.
         *
         * @param intent - intent instance which contains the extras to be checked
         *
         * @return True if notification should be handled by sdk deeplink parsers, false otherwise
         */
        public fun handleNotificationDeepLinkIfAny(intent: Intent): Boolean {
            // Notification intents follow the same contract: false leaves the intent to the host.
            return instance.handleNotificationDeepLinkIfAny(intent)
        }

        /**
         * Set if the sdk should use biometric data as pin replacement (if supported)
         *
         * @param useBiometrics True when biometrics should be used
         */
        public fun setUseBiometrics(useBiometrics: Boolean) {
            instance.setUseBiometrics(useBiometrics)
        }

        /**
         * Set if a sound should be played on transaction acceptance/rejection
         *
         * @param playSound True to enable sound
         */
        public fun setPlaySound(playSound: Boolean) {
            instance.setPlaySound(playSound)
        }

        /**
         * Set if the phone should vibrate on transaction acceptance/rejection
         *
         * @param vibrate True to enable vibration
         */
        public fun setVibrate(vibrate: Boolean) {
            instance.setVibrate(vibrate)
        }

        /**
         * Pass a remote push notification to the sdk
         *
         * @param notification The remote push notification
         */
        public fun setRemotePushNotification(notification: BCUiRemotePushNotification?) {
            // A null notification is forwarded unchanged.
            instance.setRemotePushNotification(notification)
        }

        /**
         * Set the (already created / existing) views of the UI, this replaces the default UI
         *
         * @param customLayoutViewProvider The provider which returns (and passes now / from the host) the views
         */
        public fun setCustomLayoutProvider(customLayoutViewProvider: BCUiCustomLayoutProvider?) {
            // Null is accepted and forwarded unchanged.
            instance.setCustomLayoutProvider(customLayoutViewProvider)
        }

        /**
         * Set theme of page/webview
         *
         * @param customTheme This custom theme gets applied to supported components
         */
        public fun setCustomTheme(customTheme: BCUiCustomTheme?) {
            instance.setCustomTheme(customTheme)
        }

        /**
         * Set if force the dark mode for the sdk ui
         *
         * @param enable If the dark mode should be enabled or disabled
         */
        public fun setDarkModeEnabled(enable: Boolean) {
            instance.setDarkModeEnabled(enable)
        }

        /**
         * Set a custom provider for a custom onboarding flow
         *
         * @param customOnboardingProvider The onboarding provider to manage a custom onboarding implementation
         */
        public fun setCustomOnboardingProvider(customOnboardingProvider: BCUiCustomOnboardingProvider) {
            // The parameter is non-null, unlike setCustomLayoutProvider and setCustomNfcProvider,
            // so this call cannot clear a provider once one is set.
            instance.setCustomOnboardingProvider(customOnboardingProvider)
        }

        /**
         * Set a custom provider for a custom loading view
         *
         * @param loadingViewProvider The loadingViewProvider to manage a custom loading view
         */
        public fun setLoadingViewProvider(loadingViewProvider: BCUiLoadingViewProvider) {
            // The parameter is non-null, as in setCustomOnboardingProvider, so this call cannot
            // clear the provider.
            instance.setLoadingViewProvider(loadingViewProvider)
        }

        /**
         * Set a custom provider for a custom nfc handling
         *
         * @param customNfcProvider The custom nfc provider to control the nfc handling
         */
        public fun setCustomNfcProvider(customNfcProvider: BCUiCustomNfcProvider?) {
            // Null is accepted and forwarded unchanged, like setCustomLayoutProvider.
            instance.setCustomNfcProvider(customNfcProvider)
        }

        /**
         * Set if the open settings intent should be fired after unlocking the sdk.
         *
         * @param open True if after unlocking the sdk the settings should be opened
         */
        public fun setOpenSettingsOnUnlock(open: Boolean) {
            instance.setOpenSettingsOnUnlock(open)
        }

        /**
         * Open the settings of the sdk via an intent / UI
         */
        public fun openSettings() {
            instance.openSettings()
        }

        /**
         * Set custom JSON for the merchant suggestions in the UI
         *
         * @param json JSON for the merchant suggestions
         */
        public fun setCustomMerchantSuggestionsJSON(json: String?) {
            // The string is not parsed here, and null is forwarded as is.
            instance.setCustomMerchantSuggestionsJSON(json)
        }

        /**
         * Set JSON for the theme of the merchant suggestion
         */
        public fun setMerchantSuggestionThemeJSON(json: String?) {
            // The string is not parsed here, and null is forwarded as is.
            instance.setMerchantSuggestionThemeJSON(json)
        }

        /**
         * Set JSON for the scheme of the merchant suggestion
         */
        public fun setMerchantSuggestionSchemeJSON(json: String?) {
            // The string is not parsed here, and null is forwarded as is.
            instance.setMerchantSuggestionSchemeJSON(json)
        }

        /**
         * Navigate to the merchant suggestions list
         */
        public fun navigateToMerchantSuggestions() {
            instance.navigateToMerchantSuggestions()
        }

        /**
         * Set the location provider for the sdk, to get the current location
         *
         * @param locationProvider The location provider which returns the current location
         */
        public fun setLocationProvider(locationProvider: BCUiLocationProvider) {
            // The parameter is non-null, so this call cannot clear the location provider.
            instance.setLocationProvider(locationProvider)
        }

        /**
         * Set the settings provider for the sdk
         *
         * @param settingsProvider The settings provider
         */
        public fun setSettingsProvider(settingsProvider: BCUiSettingsProvider) {
            // The parameter is non-null, so this call cannot clear the settings provider.
            instance.setSettingsProvider(settingsProvider)
        }

        /**
         * Set the pin handling mode for the sdk
         *
         * @param pinHandlingMode The state of the pin handling
         */
        public fun setPinHandlingMode(pinHandlingMode: BCUiPinHandlingMode) {
            instance.setPinHandlingMode(pinHandlingMode)
        }

        /**
         * General purpose - dev function to update the sdkHost on the fly
         * @suppress
         */
        public fun setSdkHost(sdkHost: String) {
            // @suppress only hides this from generated docs. The function stays public and any
            // host can call it.
            instance.setSdkHost(sdkHost)
        }

        /**
         * setDevDebugUrl - dev function handles any given test/dev debug url
         * @suppress
         */
        public fun setDevDebugUrl(debugUrl: String?) {
            // @suppress only hides this from generated docs. The function stays public, and null
            // is forwarded unchanged.
            instance.setDevDebugUrl(debugUrl)
        }

        /**
         * renderType - changes the type of current renderer
         */
        public fun setRenderType(type: BCUiRenderType, layoutType: BCUiRenderLayoutType? = null) {
            // A call with only type still forwards a layout type, namely the default null, to the
            // implementation.
            instance.setRenderType(type, layoutType)
        }

        /**
         * setRendererTabConfig - enables first and second tab in the action renderer
         */
        public fun setRendererTabConfig(enableFirstTab: Boolean, enableSecondTab: Boolean) {
            // Each call passes both flags together, so the caller supplies a value for each tab,
            // even the one it does not mean to change.
            return instance.setRendererTabConfig(enableFirstTab, enableSecondTab)
        }

        /**
         * setRendererCustomContent - sets web content to custom ui renderer
         */
        public fun setRendererCustomContent(customContentType: BCUiRendererCustomContentType, content: String) {
            return instance.setRendererCustomContent(customContentType, content)
        }

        /**
         * Set the dev config for the sdk
         *
         * @param config The debug config map to store the settings
         * @suppress
         */
        public fun setDevDebugConfig(config: Map<String, String>?) {
            // This is the only entry point that does not touch instance, so it works before
            // initialize. The value lives in the companion, so it also survives a later
            // initialize. The map reference is stored as given, not copied, and passing null
            // clears it.
            devDebugConfig = config
        }
    }

    /**
     * Tell the sdk to handle the Firebase token request response
     *
     * @param token The Firebase token that was requested by the sdk
     */
    internal abstract fun setFirebaseToken(token: String?)

    /**
     * Request to fetch loyalty claim token to claim points from bc server
     *
     * @return loyalty claim token
     */
    internal abstract suspend fun requestLoyaltyClaimToken(): String?

    /**
     * Request MDES token to get PrivaTra ID from bc server
     */
    internal abstract suspend fun requestCardRequestToken(): String?

    /**
     * Set / setup the pin for the sdk
     *
     * @param pin The pin
     *
     * @return If the pin is valid and was set correctly
     */
    internal abstract suspend fun setupPin(pin: String?): Boolean

    /**
     * Unlock the sdk / open the secure storage
     *
     * @param pin The pin
     *
     * @return If the pin is valid and was set correctly
     */
    internal abstract suspend fun unlock(pin: String?): Boolean

    /**
     * Checks if the sdk was already registered / has a mdes token to create a PrivaTra ID
     *
     * @return True if the mdes token was already fetched
     */
    internal abstract fun isSdkRegistered(): Boolean

    /**
     * Checks if the sdk was already unlocked e.g. pin was set correctly
     *
     * @return True if the pin was set correctly
     */
    internal abstract fun isSdkUnlocked(): Boolean

    /**
     * Lock / close the secure storage of the sdk
     *
     * @return True if the secure storage could be locked
     */
    internal abstract suspend fun lock(): Boolean

    /**
     * Reset all sdk data: mdes data, privatra id data, pin data
     */
    internal abstract fun reset()

    /**
     * Get the privatra id from the sdk
     *
     * @return The privatra id as string if present
     */
    internal abstract fun privatraId(): String?

    /**
     * Get if the sdk has still any onboarded mobile payment cards
     *
     * @return If the sdk has still any onboarded mobile payment cards
     */
    internal abstract suspend fun hasOnboardedCards(): Boolean

    /**
     * Initialise the merchant transaction and the callbacks for the transaction handling / lifecycle
     *
     * @param body The request body parameters
     * @param onRegistered The callback for when the preregistration was send
     * @param onUpdate The callback for when an update to the merchant transaction status happened
     * @param onError The callback for when a error occurred during the overall lifecycle of the merchant transaction
     */
    internal abstract fun initialiseMerchantTransaction(
        appScheme: String,
        shortDeeplinkV2: String,
        body: LinkedHashMap<String, Any>,
        onRegistered: () -> Unit,
        onUpdate: (BCMerchantTransactionStatus, String?) -> Unit,
        onError: (Exception) -> Unit
    ): Deferred<Unit>

    /**
     * Execute a payment flow with the action from the UI
     *
     * @param action The action (with optional input data) that should be executed
     */
    internal abstract fun executeUiAction(action: BCUiAction)

    /**
     * Set the deeplink scheme for the merchant app in the onboarding flow of the sdk
     *
     * @param scheme The scheme the sdk should redirect to after finishing the onboarding flow of the sdk
     */
    internal abstract fun setUrlScheme(scheme: String?)

    /**
     *  Set custom query parameters in the onboarding flow as a string starting with a "?" and all parameters separated
     *  by a "&"
     *
     * @param value A string of query parameters, starting with a "?" and all parameters separated by a "&"
     */
    internal abstract fun setCustomQueryParams(value: String)

    /**
     * Check the deep link for registration data and handle it if needed.
     *
     * @param deepLink The deep link to check for registration data
     * @return True if the deep link was handled by the sdk
     */
    internal abstract fun handleDeepLinkIfNeeded(deepLink: String): Boolean

    /**
     * Check the intent extras for a notification deep link of the sdk and handle it
     *
     * @param intent - intent instance which contains the extras to be checked
     */
    internal abstract fun handleNotificationDeepLinkIfAny(intent: Intent): Boolean

    /**
     * Set if the sdk should use biometric data as pin replacement (if supported)
     *
     * @param useBiometrics True when biometrics should be used
     */
    internal abstract fun setUseBiometrics(useBiometrics: Boolean)

    /**
     * Set if a sound should be played on transaction acceptance/rejection
     *
     * @param playSound True to enable sound
     */
    internal abstract fun setPlaySound(playSound: Boolean)

    /**
     * Set if the phone should vibrate on transaction acceptance/rejection
     *
     * @param vibrate True to enable vibration
     */
    internal abstract fun setVibrate(vibrate: Boolean)

    /**
     * Pass a remote push notification to the sdk
     */
    internal abstract fun setRemotePushNotification(notification: BCUiRemotePushNotification?)

    /**
     * Set the (already created / existing) views of the UI, this replaces the default UI
     *
     * @param customLayoutViewProvider The provider which returns (and passes now / from the host) the views
     */
    internal abstract fun setCustomLayoutProvider(customLayoutViewProvider: BCUiCustomLayoutProvider?)

    /**
     * Set theme of page/webview
     *
     * @param customTheme This custom theme gets applied to supported components
     */
    internal abstract fun setCustomTheme(customTheme: BCUiCustomTheme?)

    /**
     * Set custom onboarding provider
     *
     * @param customOnboardingProvider This custom onboarding provider gets applied to supported components
     */
    internal abstract fun setCustomOnboardingProvider(customOnboardingProvider: BCUiCustomOnboardingProvider)

    /**
     * Set loading view provider
     *
     * @param loadingViewProvider The view to be used in the webview lifecycle until it finished loading
     */
    internal abstract fun setLoadingViewProvider(loadingViewProvider: BCUiLoadingViewProvider)

    /**
     * Set a custom provider for the nfc handling
     *
     * @param customNfcProvider The provider providing functions to control the nfc handling
     */
    internal abstract fun setCustomNfcProvider(customNfcProvider: BCUiCustomNfcProvider?)

    /**
     * Set if force the dark mode for the sdk ui
     *
     * @param enable If the dark mode should be enabled or disabled
     */
    internal abstract fun setDarkModeEnabled(enable: Boolean)

    /**
     * Set if the open settings intent should be fired after unlocking the sdk.
     *
     * @param open True if after unlocking the sdk the settings should be opened
     */
    internal abstract fun setOpenSettingsOnUnlock(open: Boolean)

    /**
     * Open the settings of the sdk via an intent / UI
     */
    internal abstract fun openSettings()

    /**
     * Set custom JSON for merchant suggestions
     */
    internal abstract fun setCustomMerchantSuggestionsJSON(url: String?)

    /**
     * (optionally) set merchant suggestion theme
     */
    internal abstract fun setMerchantSuggestionThemeJSON(json: String?)

    /**
     * (optionally) set merchant suggestion scheme
     */
    internal abstract fun setMerchantSuggestionSchemeJSON(json: String?)

    /**
     * set location provider
     */
    internal abstract fun setLocationProvider(locationProvider: BCUiLocationProvider)

    /**
     * set settings provider
     */
    internal abstract fun setSettingsProvider(settingsProvider: BCUiSettingsProvider)

    /**
     * set user pinAuthentication mode handling
     */
    internal abstract fun setPinHandlingMode(pinHandlingMode: BCUiPinHandlingMode)

    /**
     * setSdkHost - dev function to update the sdkHost on the fly
     */
    internal abstract fun setSdkHost(sdkHost: String)

    /**
     * setDevDebugUrl - dev function handles any given test/dev debug url
     */
    internal abstract fun setDevDebugUrl(debugUrl: String?)

    /**
     * changes the type of current renderer
     */
    internal abstract fun setRenderType(type: BCUiRenderType, layoutType: BCUiRenderLayoutType?)

    /**
     * setRendererTabConfig - enables first and second tab in the action renderer
     */
    internal abstract fun setRendererTabConfig(enableFirstTab: Boolean, enableSecondTab: Boolean)

    /**
     * setRendererCustomContent - sets web content to custom ui renderer
     */
    internal abstract fun setRendererCustomContent(contentType: BCUiRendererCustomContentType, content: String)

    /**
     * navigateToMerchantSuggestions - navigate to the merchant suggestions
     */
    internal abstract fun navigateToMerchantSuggestions()
}
