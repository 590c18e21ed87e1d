package at.privatra.sdk.bluecodesdk.business.models;

/**
 * Shared INSTANCE; the public constructor can still create other, non-identical instances.
 */
public final class WebPageTypeVas extends WebPageType {
    public static final WebPageTypeVas INSTANCE = new WebPageTypeVas();

    public WebPageTypeVas() {
        super(null);
    }
}
