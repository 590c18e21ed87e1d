package at.privatra.sdk.bluecodesdk.business.models;

/**
 * Shared INSTANCE; identity checks miss instances made through the public constructor.
 */
public final class WebPageTypeOnboarding extends WebPageType {
    public static final WebPageTypeOnboarding INSTANCE = new WebPageTypeOnboarding();

    public WebPageTypeOnboarding() {
        super(null);
    }
}
