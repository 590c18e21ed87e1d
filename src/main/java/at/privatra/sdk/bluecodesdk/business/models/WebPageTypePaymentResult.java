package at.privatra.sdk.bluecodesdk.business.models;

/**
 * Shared INSTANCE; the public constructor still allows separate, non-identical instances.
 */
public final class WebPageTypePaymentResult extends WebPageType {
    public static final WebPageTypePaymentResult INSTANCE = new WebPageTypePaymentResult();

    public WebPageTypePaymentResult() {
        super(null);
    }
}
