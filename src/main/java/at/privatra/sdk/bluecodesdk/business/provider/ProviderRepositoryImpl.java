/*
 * Holds the seven UI and translation providers for the SDK and hands them back through the
 * ProviderRepository interface. Each setter stores its argument in a public field, and the
 * matching getter returns that field. No value is checked or copied, so a getter returns null
 * until its setter has run, and a later set replaces the earlier provider. Access is not
 * synchronized. Koin lookups use the KoinComponent default.
 */
package at.privatra.sdk.bluecodesdk.business.provider;

import at.privatra.sdk.bluecodesdk.injection.KoinComponent;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomLayoutProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomOnboardingProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLoadingViewProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider;

import org.koin.core.Koin;

public final class ProviderRepositoryImpl implements ProviderRepository, KoinComponent {
    /**
     * The fields are public, so other code can write them directly as well as through the setters.
     * Either way, the getters return whatever was written last.
     */
    public BCUiCustomLayoutProvider customLayoutProvider;
    public BCUiCustomNfcProvider customNfcProvider;
    public BCUiCustomOnboardingProvider customOnboardingProvider;
    public BCUiLoadingViewProvider loadingViewProvider;
    public BCUiLocationProvider locationProvider;
    public BCUiSettingsProvider settingsProvider;
    public TranslationProvider translationProvider;

    @Override
    public BCUiCustomLayoutProvider getCustomLayoutProvider() {
        return this.customLayoutProvider;
    }

    @Override
    public BCUiCustomNfcProvider getCustomNfcProvider() {
        return this.customNfcProvider;
    }

    @Override
    public BCUiCustomOnboardingProvider getCustomOnboardingProvider() {
        return this.customOnboardingProvider;
    }

    @Override
    public BCUiLoadingViewProvider getLoadingViewProvider() {
        return this.loadingViewProvider;
    }

    @Override
    public BCUiLocationProvider getLocationProvider() {
        return this.locationProvider;
    }

    @Override
    public BCUiSettingsProvider getSettingsProvider() {
        return this.settingsProvider;
    }

    @Override
    public TranslationProvider getTranslationProvider() {
        return this.translationProvider;
    }

    @Override
    public void setCustomLayoutProvider(BCUiCustomLayoutProvider customLayoutProvider) {
        this.customLayoutProvider = customLayoutProvider;
    }

    @Override
    public void setCustomNfcProvider(BCUiCustomNfcProvider customNfcProvider) {
        this.customNfcProvider = customNfcProvider;
    }

    @Override
    public void setCustomOnboardingProvider(BCUiCustomOnboardingProvider customOnboardingProvider) {
        this.customOnboardingProvider = customOnboardingProvider;
    }

    @Override
    public Koin getKoin() {
        // Delegates to the interface's DefaultImpls helper, which is how Java reaches a Kotlin
        // interface's default method body.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void setLoadingViewProvider(BCUiLoadingViewProvider loadingViewProvider) {
        this.loadingViewProvider = loadingViewProvider;
    }

    @Override
    public void setLocationProvider(BCUiLocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    @Override
    public void setSettingsProvider(BCUiSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void setTranslationProvider(TranslationProvider translationProvider) {
        this.translationProvider = translationProvider;
    }
}
