/*
 * Tells the bridge that a bottom sheet is about to close, choosing the call from the content
 * type's ordinal.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetWillCloseAction implements Function0 {
    public final NativeJsBridge bridge;
    public final BottomSheetContentType contentType;

    public BottomSheetWillCloseAction(BottomSheetContentType bottomSheetContentType, NativeJsBridge nativeJsBridge) {
        this.contentType = bottomSheetContentType;
        this.bridge = nativeJsBridge;
    }

    @Override
    public final Object invoke() {
        // Ordinal 0 sends settingsWillClose and ordinal 1 onboardingWillClose; any other content
        // type sends nothing, and reordering the BottomSheetContentType constants changes which
        // call fires.
        int ordinal = this.contentType.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                NativeJsBridge.Companion.onboardingWillClose(this.bridge.getBridge());
            }
        } else {
            NativeJsBridge.Companion.settingsWillClose(this.bridge.getBridge());
        }
        return Unit.INSTANCE;
    }
}
