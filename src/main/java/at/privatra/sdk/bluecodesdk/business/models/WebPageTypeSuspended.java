package at.privatra.sdk.bluecodesdk.business.models;

/**
 * Shared INSTANCE; identity checks miss instances made through the public constructor.
 */
public final class WebPageTypeSuspended extends WebPageType {
    public static final WebPageTypeSuspended INSTANCE = new WebPageTypeSuspended();

    public WebPageTypeSuspended() {
        super(null);
    }
}
