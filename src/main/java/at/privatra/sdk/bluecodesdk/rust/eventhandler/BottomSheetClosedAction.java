/*
 * Runs when a bottom sheet of a given content type has closed: it turns off resuming onboarding
 * and resuming the mini app in the handler's settings repository, then sends bottomsheetClosed on
 * the bridge with a JSON CloseBottomSheetDto that holds the content type and null.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.privatra.sdk.bluecodesdk.rust.dtos.CloseBottomSheetDto;
import at.privatra.sdk.bluecodesdk.rust.extenstions.JsonExtensionsKt;
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetClosedAction implements Function0 {
    public final NativeJsBridge bridge;
    public final BottomSheetContentType contentType;
    public final BottomSheetHandler handler;

    public BottomSheetClosedAction(BottomSheetHandler bottomSheetHandler, NativeJsBridge nativeJsBridge, BottomSheetContentType bottomSheetContentType) {
        this.handler = bottomSheetHandler;
        this.bridge = nativeJsBridge;
        this.contentType = bottomSheetContentType;
    }

    @Override
    public final Object invoke() {
        BottomSheetHandler bottomSheetHandler = this.handler;
        // Both flags are cleared before the bridge call, so they are already off by the time the
        // closed message is sent.
        bottomSheetHandler.settingsRepository.setAllowResumeOnboarding(false);
        bottomSheetHandler.settingsRepository.setAllowResumeMiniApp(false);
        NativeJsBridge.Companion.bottomsheetClosed(this.bridge.getBridge(),
                JsonExtensionsKt.toJson(new CloseBottomSheetDto(this.contentType, null)));
        return Unit.INSTANCE;
    }
}
