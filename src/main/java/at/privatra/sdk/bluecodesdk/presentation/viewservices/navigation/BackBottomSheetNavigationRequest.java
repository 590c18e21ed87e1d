package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation;

public final class BackBottomSheetNavigationRequest extends NavigationRequest {
    /**
     * Carries no state of its own, so the shared INSTANCE serves every request.
     */
    public static final BackBottomSheetNavigationRequest INSTANCE = new BackBottomSheetNavigationRequest();

    public BackBottomSheetNavigationRequest() {
        super(null);
    }
}
