/*
 * Routes every shadowed native method through call, which logs the handle, name and value before
 * anything else. Because of that order, even calls on an unknown or disposed handle show up in
 * calls and values. The handle-to-bridge map and the call log are static, so all bridges and
 * threads of a run share them, and nothing in this class empties the log. disposeBridge drops its
 * handle's bridge, so later calls on that handle are logged but reach no page. A page message that
 * is not valid JSON, or whose event is not an integer, ends as an IllegalArgumentException.
 */
package at.privatra.sdk.bluecodesdk.rust;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libnative_js_bridge.so, the native core behind the payment SDK's web pages: a
 * Robolectric shadow of the externals of the SDK's own NativeJsBridge, registered for every run in
 * robolectric.properties. The core is plain:
 * - createNativeJsBridge hands out distinct non-zero handles;
 * - every call from the SDK is recorded in {@link #calls} and passed on to the bridge's web page
 *   as {"call": name, "value": value} through send_webview_event;
 * - a page message {"event": code, "payload": "..."} (bridgeDidReceiveWebviewEvent) goes back to
 *   the SDK as send_native_event(code, payload), the event the real core derives from it.
 */
@Implements(NativeJsBridge.class)
public class ShadowNativeJsBridge {

    /** The calls the SDK made: handle, name and value. */
    public static final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, NativeJsBridge> bridges = new ConcurrentHashMap<>();

    /** Values of the calls made under this name. */
    public static List<String> values(String name) {
        List<String> values = new ArrayList<>();
        synchronized (calls) {
            for (Object[] call : calls) {
                if (call[1].equals(name)) {
                    values.add(String.valueOf(call[2]));
                }
            }
        }
        return values;
    }

    private static void call(long handle, String name, Object value) {
        calls.add(new Object[]{handle, name, value});
        NativeJsBridge bridge = bridges.get(handle);
        try {
            if (bridge == null) {
                return;
            } else if ("disposeBridge".equals(name)) {
                bridges.remove(handle);
            } else if ("bridgeDidReceiveWebviewEvent".equals(name)) {
                JSONObject message = new JSONObject((String) value);
                if (message.has("event")) {
                    bridge.send_native_event(message.getInt("event"), message.optString("payload"));
                }
            } else {
                bridge.send_webview_event(new JSONObject().put("call", name).put("value", value).toString());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected static long createNativeJsBridge(NativeJsBridge bridge) {
        long handle = nextHandle.getAndIncrement();
        bridges.put(handle, bridge);
        return handle;
    }

    @Implementation
    protected static void disposeBridge(long handle) { call(handle, "disposeBridge", null); }

    @Implementation
    protected static void requestCurrentContractInfo(long handle) { call(handle, "requestCurrentContractInfo", null); }

    @Implementation
    protected static void requestOpenSettings(long handle) { call(handle, "requestOpenSettings", null); }

    @Implementation
    protected static void onboardingWillClose(long handle) { call(handle, "onboardingWillClose", null); }

    @Implementation
    protected static void settingsWillClose(long handle) { call(handle, "settingsWillClose", null); }

    @Implementation
    protected static void paymentInProgress(long handle) { call(handle, "paymentInProgress", null); }

    @Implementation
    protected static void bridgeDidReceiveWebviewEvent(long handle, String value) { call(handle, "bridgeDidReceiveWebviewEvent", value); }

    @Implementation
    protected static void authorisationInProgress(long handle) { call(handle, "authorisationInProgress", null); }

    @Implementation
    protected static void vasDidMount(long handle) { call(handle, "vasDidMount", null); }

    @Implementation
    protected static void didSendTelemetrySuccessful(long handle, String eventName) { call(handle, "didSendTelemetrySuccessful", eventName); }

    @Implementation
    protected static void didSetSettingsDeepLink(long handle) { call(handle, "didSetSettingsDeepLink", null); }

    @Implementation
    protected static void requestOpenQrcodeScanner(long handle) { call(handle, "requestOpenQrcodeScanner", null); }

    @Implementation
    protected static void requestOpenInAppNotificationInbox(long handle) { call(handle, "requestOpenInAppNotificationInbox", null); }

    @Implementation
    protected static void unlockSuccessful(long handle) { call(handle, "unlockSuccessful", null); }

    @Implementation
    protected static void unlockFailed(long handle) { call(handle, "unlockFailed", null); }

    @Implementation
    protected static void failedToSendTelemetry(long handle) { call(handle, "failedToSendTelemetry", null); }

    @Implementation
    protected static void didReceiveRemotePushNotification(long handle, String payload) { call(handle, "didReceiveRemotePushNotification", payload); }

    @Implementation
    protected static void setCardOverlayWorkflowResult(long handle, String cardOverlayResultEncoded) { call(handle, "setCardOverlayWorkflowResult", cardOverlayResultEncoded); }

    @Implementation
    protected static void setExtendedCustomTextProvider(long handle, String extendedCustomTextEncoded) { call(handle, "setExtendedCustomTextProvider", extendedCustomTextEncoded); }

    @Implementation
    protected static void setCustomTextProvider(long handle, String customTextEncoded) { call(handle, "setCustomTextProvider", customTextEncoded); }

    @Implementation
    protected static void setCustomTheme(long handle, String themeEncoded) { call(handle, "setCustomTheme", themeEncoded); }

    @Implementation
    protected static void setAmountModifiers(long handle, String modifiersEncoded) { call(handle, "setAmountModifiers", modifiersEncoded); }

    @Implementation
    protected static void failedToFetchAmountModifiers(long handle) { call(handle, "failedToFetchAmountModifiers", null); }

    @Implementation
    protected static void setCountryConfig(long handle, String countryConfigEncoded) { call(handle, "setCountryConfig", countryConfigEncoded); }

    @Implementation
    protected static void failedToFetchCountryConfig(long handle) { call(handle, "failedToFetchCountryConfig", null); }

    @Implementation
    protected static void setCountries(long handle, String countriesEncoded) { call(handle, "setCountries", countriesEncoded); }

    @Implementation
    protected static void setCurrencyExchangeRate(long handle, String currencyExchangeRateEncoded) { call(handle, "setCurrencyExchangeRate", currencyExchangeRateEncoded); }

    @Implementation
    protected static void failedToFetchCurrencyExchangeRate(long handle) { call(handle, "failedToFetchCurrencyExchangeRate", null); }

    @Implementation
    protected static void setOnboardingTrackingEvent(long handle, String trackingEventEncoded) { call(handle, "setOnboardingTrackingEvent", trackingEventEncoded); }

    @Implementation
    protected static void setLegalConfig(long handle, String legalConfigEncoded) { call(handle, "setLegalConfig", legalConfigEncoded); }

    @Implementation
    protected static void getLegalConfigFailed(long handle) { call(handle, "getLegalConfigFailed", null); }

    @Implementation
    protected static void setNfcCardInfo(long handle, String cardInfoEncoded) { call(handle, "setNfcCardInfo", cardInfoEncoded); }

    @Implementation
    protected static void setWelcomeConfig(long handle, String welcomeConfig) { call(handle, "setWelcomeConfig", welcomeConfig); }

    @Implementation
    protected static void nfcPaymentFailed(long handle, String paymentError) { call(handle, "nfcPaymentFailed", paymentError); }

    @Implementation
    protected static void nfcPaymentSuccessful(long handle) { call(handle, "nfcPaymentSuccessful", null); }

    @Implementation
    protected static void paymentFailed(long handle, String paymentError) { call(handle, "paymentFailed", paymentError); }

    @Implementation
    protected static void paymentSuccessful(long handle, String paymentData) { call(handle, "paymentSuccessful", paymentData); }

    @Implementation
    protected static void paymentCanceled(long handle) { call(handle, "paymentCanceled", null); }

    @Implementation
    protected static void authorisationSuccessful(long handle, String paymentData) { call(handle, "authorisationSuccessful", paymentData); }

    @Implementation
    protected static void authorisationFailed(long handle, String authorisationError) { call(handle, "authorisationFailed", authorisationError); }

    @Implementation
    protected static void authorisationDeclined(long handle, String paymentData) { call(handle, "authorisationDeclined", paymentData); }

    @Implementation
    protected static void authorisationTimeout(long handle, String paymentData) { call(handle, "authorisationTimeout", paymentData); }

    @Implementation
    protected static void authorisationCanceled(long handle) { call(handle, "authorisationCanceled", null); }

    @Implementation
    protected static void setMerchantTokenRequest(long handle, String requestPayload) { call(handle, "setMerchantTokenRequest", requestPayload); }

    @Implementation
    protected static void setReuseableMerchantTokenRequest(long handle, String requestPayload) { call(handle, "setReuseableMerchantTokenRequest", requestPayload); }

    @Implementation
    protected static void setNewPinResult(long handle, String pinResult) { call(handle, "setNewPinResult", pinResult); }

    @Implementation
    protected static void setQrCodeContent(long handle, String qrCode) { call(handle, "setQrCodeContent", qrCode); }

    @Implementation
    protected static void setMerchantTokenConfirmationResult(long handle, String merchantTokenConfirmationResult) { call(handle, "setMerchantTokenConfirmationResult", merchantTokenConfirmationResult); }

    @Implementation
    protected static void setReuseableMerchantTokenConfirmationResult(long handle, String merchantTokenConfirmationResult) { call(handle, "setReuseableMerchantTokenConfirmationResult", merchantTokenConfirmationResult); }

    @Implementation
    protected static void setDeepLink(long handle, String deepLink) { call(handle, "setDeepLink", deepLink); }

    @Implementation
    protected static void setSettingsDeepLink(long handle, String deepLink) { call(handle, "setSettingsDeepLink", deepLink); }

    @Implementation
    protected static void setDeepLinkResult(long handle, String result) { call(handle, "setDeepLinkResult", result); }

    @Implementation
    protected static void setCustomSettings(long handle, String customSettings) { call(handle, "setCustomSettings", customSettings); }

    @Implementation
    protected static void setSettings(long handle, String settings) { call(handle, "setSettings", settings); }

    @Implementation
    protected static void requestDatabaseConnection(long handle, String flowId) { call(handle, "requestDatabaseConnection", flowId); }

    @Implementation
    protected static void setupPinComplete(long handle, String pinSetupResult) { call(handle, "setupPinComplete", pinSetupResult); }

    @Implementation
    protected static void setupPinFailed(long handle) { call(handle, "setupPinFailed", null); }

    @Implementation
    protected static void setInitialised(long handle, boolean locked) { call(handle, "setInitialised", locked); }

    @Implementation
    protected static void setOnlineCards(long handle, String cards) { call(handle, "setOnlineCards", cards); }

    @Implementation
    protected static void setRemoteMerchantSuggestions(long handle, String remoteSuggestions) { call(handle, "setRemoteMerchantSuggestions", remoteSuggestions); }

    @Implementation
    protected static void setMerchantSuggestionBanners(long handle, String merchantSuggestionBanners) { call(handle, "setMerchantSuggestionBanners", merchantSuggestionBanners); }

    @Implementation
    protected static void setVasContentDeepLink(long handle, String content) { call(handle, "setVasContentDeepLink", content); }

    @Implementation
    protected static void setRequestedPermissionResult(long handle, String requestedPermissionResult) { call(handle, "setRequestedPermissionResult", requestedPermissionResult); }

    @Implementation
    protected static void setInAppNotificationsResult(long handle, String inAppNotificationsResultEncoded) { call(handle, "setInAppNotificationsResult", inAppNotificationsResultEncoded); }

    @Implementation
    protected static void failedToFetchOnlineCards(long handle) { call(handle, "failedToFetchOnlineCards", null); }

    @Implementation
    protected static void failedToFetchRemoteMerchantSuggestions(long handle) { call(handle, "failedToFetchRemoteMerchantSuggestions", null); }

    @Implementation
    protected static void setResumeOnboarding(long handle, boolean resumeOnboarding) { call(handle, "setResumeOnboarding", resumeOnboarding); }

    @Implementation
    protected static void hasPaymentViewExpired(long handle, boolean hasPaymentViewExpired) { call(handle, "hasPaymentViewExpired", hasPaymentViewExpired); }

    @Implementation
    protected static void hasOnboardedCards(long handle, boolean hasOnboardedCards) { call(handle, "hasOnboardedCards", hasOnboardedCards); }

    @Implementation
    protected static void setOfflineCards(long handle, String cards) { call(handle, "setOfflineCards", cards); }

    @Implementation
    protected static void setCurrentLocation(long handle, String location) { call(handle, "setCurrentLocation", location); }

    @Implementation
    protected static void setQrCodeInfoResult(long handle, String qrCodeInfoResultEncoded) { call(handle, "setQrCodeInfoResult", qrCodeInfoResultEncoded); }

    @Implementation
    protected static void setQrCodeProcessingResult(long handle, String qrCodeProcessingResultEncoded) { call(handle, "setQrCodeProcessingResult", qrCodeProcessingResultEncoded); }

    @Implementation
    protected static void navigateToPaymentView(long handle) { call(handle, "navigateToPaymentView", null); }

    @Implementation
    protected static void setCurrentCardIndex(long handle, String cardIndex) { call(handle, "setCurrentCardIndex", cardIndex); }

    @Implementation
    protected static void applyDebugState(long handle, String debugState) { call(handle, "applyDebugState", debugState); }

    @Implementation
    protected static void didRemoveNfcPayment(long handle, String nfcPaymentId) { call(handle, "didRemoveNfcPayment", nfcPaymentId); }

    @Implementation
    protected static void nfcWalletInitialisationSuccessful(long handle) { call(handle, "nfcWalletInitialisationSuccessful", null); }

    @Implementation
    protected static void nfcWalletInitialisationFailed(long handle) { call(handle, "nfcWalletInitialisationFailed", null); }

    @Implementation
    protected static void didStartNfcPayment(long handle) { call(handle, "didStartNfcPayment", null); }

    @Implementation
    protected static void setResumeMiniApp(long handle, boolean resumeMiniApp) { call(handle, "setResumeMiniApp", resumeMiniApp); }

    @Implementation
    protected static void setPrivatraRenderer(long handle, String rendererEncoded) { call(handle, "setPrivatraRenderer", rendererEncoded); }

    @Implementation
    protected static void setVasFullscreen(long handle, boolean fullscreen) { call(handle, "setVasFullscreen", fullscreen); }

    @Implementation
    protected static void navigateToPinView(long handle) { call(handle, "navigateToPinView", null); }

    @Implementation
    protected static void applicationDidEnterForeground(long handle) { call(handle, "applicationDidEnterForeground", null); }

    @Implementation
    protected static void applicationWillEnterBackground(long handle) { call(handle, "applicationWillEnterBackground", null); }

    @Implementation
    protected static void nfcOnboardingSuccessful(long handle) { call(handle, "nfcOnboardingSuccessful", null); }

    @Implementation
    protected static void nfcOnboardingFailed(long handle) { call(handle, "nfcOnboardingFailed", null); }

    @Implementation
    protected static void authorisationConfirmationRequest(long handle, String request) { call(handle, "authorisationConfirmationRequest", request); }

    @Implementation
    protected static void authorizeAction(long handle, String action) { call(handle, "authorizeAction", action); }

    @Implementation
    protected static void isActionAuthorized(long handle, boolean authStatus) { call(handle, "isActionAuthorized", authStatus); }

    @Implementation
    protected static void dispose(long handle) { call(handle, "dispose", null); }

    @Implementation
    protected static void tokenBurned(long handle, String message) { call(handle, "tokenBurned", message); }

    @Implementation
    protected static void nfcOnboardingCanceled(long handle) { call(handle, "nfcOnboardingCanceled", null); }

    @Implementation
    protected static void executeDeepLinkIfAny(long handle) { call(handle, "executeDeepLinkIfAny", null); }

    @Implementation
    protected static void setMerchantSuggestionDeepLink(long handle, String deeplinkEncoded) { call(handle, "setMerchantSuggestionDeepLink", deeplinkEncoded); }

    @Implementation
    protected static void setVasUrl(long handle, String vasUrl) { call(handle, "setVasUrl", vasUrl); }

    @Implementation
    protected static void setCustomMerchantSuggestions(long handle, String merchantSuggestionsEncoded) { call(handle, "setCustomMerchantSuggestions", merchantSuggestionsEncoded); }

    @Implementation
    protected static void setCustomMerchantSuggestionTheme(long handle, String merchantSuggestionThemeEncoded) { call(handle, "setCustomMerchantSuggestionTheme", merchantSuggestionThemeEncoded); }

    @Implementation
    protected static void executeUiAction(long handle, String action) { call(handle, "executeUiAction", action); }

    @Implementation
    protected static void setPrivatraRendererCustomContent(long handle, String customContent) { call(handle, "setPrivatraRendererCustomContent", customContent); }

    @Implementation
    protected static void setCustomLoadingProvider(long handle, String customLoadingEncoded) { call(handle, "setCustomLoadingProvider", customLoadingEncoded); }

    @Implementation
    protected static void setComponentLayoutPosition(long handle, String componentLayoutPositionEncoded) { call(handle, "setComponentLayoutPosition", componentLayoutPositionEncoded); }

    @Implementation
    protected static void setCustomLayoutProvider(long handle, String customLayoutEncoded) { call(handle, "setCustomLayoutProvider", customLayoutEncoded); }

    @Implementation
    protected static void setTutorial(long handle, String tutorialEncoded) { call(handle, "setTutorial", tutorialEncoded); }

    @Implementation
    protected static void setTutorialVisibility(long handle, boolean showTutorial) { call(handle, "setTutorialVisibility", showTutorial); }

    @Implementation
    protected static void setRemoteAiMerchantSuggestions(long handle, String remoteAiMerchantSuggestions) { call(handle, "setRemoteAiMerchantSuggestions", remoteAiMerchantSuggestions); }

    @Implementation
    protected static void requestSdkUnlockFromVas(long handle) { call(handle, "requestSdkUnlockFromVas", null); }

    @Implementation
    protected static void requestCancelLocalPushNotification(long handle, String cancelLocalPushNotificationEncoded) { call(handle, "requestCancelLocalPushNotification", cancelLocalPushNotificationEncoded); }

    @Implementation
    protected static void setLocalPushNotificationFromVas(long handle, String localPushNotificationEncoded) { call(handle, "setLocalPushNotificationFromVas", localPushNotificationEncoded); }

    @Implementation
    protected static void initialiseVasPayment(long handle, String payload) { call(handle, "initialiseVasPayment", payload); }

    @Implementation
    protected static void requestCanPay(long handle) { call(handle, "requestCanPay", null); }

    @Implementation
    protected static void resetPrivatraSuccessful(long handle, boolean value) { call(handle, "resetPrivatraSuccessful", value); }

    @Implementation
    protected static void resetPrivatraForSecurityReasonSuccessful(long handle, boolean value) { call(handle, "resetPrivatraForSecurityReasonSuccessful", value); }

    @Implementation
    protected static void setMerchantTokenState(long handle, String value) { call(handle, "setMerchantTokenState", value); }

    @Implementation
    protected static void didCancelNfcPayment(long handle) { call(handle, "didCancelNfcPayment", null); }

    @Implementation
    protected static void setSdkHostConfig(long handle, String value) { call(handle, "setSdkHostConfig", value); }

    @Implementation
    protected static void navigateToMerchantSuggestions(long handle) { call(handle, "navigateToMerchantSuggestions", null); }

    @Implementation
    protected static void setNetworkConnectivityType(long handle, String value) { call(handle, "setNetworkConnectivityType", value); }

    @Implementation
    protected static void requestVasHostConfig(long handle) { call(handle, "requestVasHostConfig", null); }

    @Implementation
    protected static void bottomsheetOpened(long handle, String value) { call(handle, "bottomsheetOpened", value); }

    @Implementation
    protected static void bottomsheetClosed(long handle, String value) { call(handle, "bottomsheetClosed", value); }

    @Implementation
    protected static void bottomsheetWillClose(long handle, String value) { call(handle, "bottomsheetWillClose", value); }

    @Implementation
    protected static void paymentConfirmation(long handle, String value) { call(handle, "paymentConfirmation", value); }

    @Implementation
    protected static void setSdkUnlocked(long handle, boolean value) { call(handle, "setSdkUnlocked", value); }

    /** The library that NativeJsBridge.initialize loads: this shadow, so nothing is loaded. */
    @Implements(className = "at.privatra.sdk.bluecodesdk.rust.NativeJsBridge$Companion")
    public static class ShadowCompanion {
        @Implementation
        protected void initialize() {
        }
    }
}
