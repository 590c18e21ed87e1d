package at.privatra.sdk.bluecodesdk.business.settings;

import androidx.core.os.LocaleListCompat;

import at.privatra.sdk.bluecodesdk.business.models.MCommerceData;
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig;
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage;
import at.privatra.sdk.token.BCLanguage;
import at.privatra.sdk.token.BCTutorial;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Settings contract. Only requestTutorial suspends; every other member is a plain getter, setter
 * or clear.
 */
public interface SettingsRepository {
    void clearMerchantSuggestionScheme();

    void clearRemotePushNotification();

    void clearUrlScheme();

    boolean getAllowResumeMiniApp();

    boolean getAllowResumeOnboarding();

    BCUiConfig getConfig();

    String getCurrentCardIndex();

    BCUiLanguage getCurrentLanguage();

    String getCustomQueryParams();

    String getDevDebugUrl();

    String getForcedCountryCode();

    LocaleListCompat getLocales();

    String getLookupData();

    String getLoyaltyData();

    MCommerceData getMCommerceData();

    String getMiniAppId();

    String getPromoCode();

    String getRetailer();

    String getSettingsDeepLink();

    boolean getShowTutorial();

    List<BCLanguage> getSupportedLanguages();

    String getUrlScheme();

    String getUserAgent();

    boolean isDarkMode();

    boolean isTestEnvironment();

    /**
     * This is a Kotlin suspend function. The Object result is either the BCTutorial or the
     * coroutine suspension marker, and in the second case the value arrives later through the
     * continuation.
     */
    Object requestTutorial(Continuation<? super BCTutorial> continuation);

    void setAllowResumeMiniApp(boolean allow);

    void setAllowResumeOnboarding(boolean allow);

    void setConfig(BCUiConfig config);

    /**
     * The card index is a String here, not an int.
     */
    void setCurrentCardIndex(String str);

    void setCustomQueryParams(String str);

    void setDevDebugUrl(String str);

    void setForcedCountryCode(String str);

    void setMiniAppId(String str);

    void setSettingsDeepLink(String str);

    void setShowTutorial(boolean show);

    void setUrlScheme(String str);
}
