package at.privatra.sdk.bluecodesdk.features.scan;

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType;

public final class BCUiScanViewEventOnClose extends BCUiScanViewEvent {
    /**
     * Shared instance, built with event type ALL and a null second argument.
     */
    public static final BCUiScanViewEventOnClose INSTANCE = new BCUiScanViewEventOnClose();

    public BCUiScanViewEventOnClose() {
        super(BCUiEventType.ALL, null);
    }
}
