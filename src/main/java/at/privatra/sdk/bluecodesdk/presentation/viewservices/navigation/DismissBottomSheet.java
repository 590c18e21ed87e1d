package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation;

public final class DismissBottomSheet extends NavigationRequest {
    /**
     * Holds no fields, so reuse INSTANCE instead of creating new objects.
     */
    public static final DismissBottomSheet INSTANCE = new DismissBottomSheet();

    public DismissBottomSheet() {
        super(null);
    }
}
