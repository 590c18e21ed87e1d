/*
 * Declares a getter and setter pair for each customization provider the host can plug in, plus the
 * translation source. Implementations hold them, so later readers see whatever was set last.
 */
package at.privatra.sdk.bluecodesdk.business.provider;

import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomLayoutProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomOnboardingProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLoadingViewProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider;

/**
 * Holds the providers the host app set, and the translations of the native UI.
 */
public interface ProviderRepository {
    /**
     * These Java methods carry no nullness annotations, so Kotlin callers see platform types and
     * get no compile-time null check.
     */
    BCUiCustomLayoutProvider getCustomLayoutProvider();

    BCUiCustomNfcProvider getCustomNfcProvider();

    BCUiCustomOnboardingProvider getCustomOnboardingProvider();

    BCUiLoadingViewProvider getLoadingViewProvider();

    BCUiLocationProvider getLocationProvider();

    BCUiSettingsProvider getSettingsProvider();

    TranslationProvider getTranslationProvider();

    void setCustomLayoutProvider(BCUiCustomLayoutProvider customLayoutProvider);

    void setCustomNfcProvider(BCUiCustomNfcProvider customNfcProvider);

    void setCustomOnboardingProvider(BCUiCustomOnboardingProvider customOnboardingProvider);

    void setLoadingViewProvider(BCUiLoadingViewProvider loadingViewProvider);

    void setLocationProvider(BCUiLocationProvider locationProvider);

    void setSettingsProvider(BCUiSettingsProvider settingsProvider);

    /**
     * Unlike the other setters, this takes the business layer's own TranslationProvider type
     * rather than a public provider type.
     */
    void setTranslationProvider(TranslationProvider translationProvider);
}
