package at.privatra.sdk.bluecodesdk.business.models;

/**
 * Shared INSTANCE; the public constructor can still create other, non-identical instances.
 */
public final class WebPageTypeMerchants extends WebPageType {
    public static final WebPageTypeMerchants INSTANCE = new WebPageTypeMerchants();

    public WebPageTypeMerchants() {
        super(null);
    }
}
