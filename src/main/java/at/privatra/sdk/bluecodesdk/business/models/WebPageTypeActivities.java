package at.privatra.sdk.bluecodesdk.business.models;

/**
 * Shared INSTANCE; the public constructor still allows separate, non-identical instances.
 */
public final class WebPageTypeActivities extends WebPageType {
    public static final WebPageTypeActivities INSTANCE = new WebPageTypeActivities();

    public WebPageTypeActivities() {
        super(null);
    }
}
