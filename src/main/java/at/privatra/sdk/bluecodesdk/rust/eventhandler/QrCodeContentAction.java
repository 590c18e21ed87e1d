/*
 * Kotlin one-argument function that receives scanned QR code content as a String, writes it into
 * the native bridge identified by the bridge's handle, and then launches a coroutine on the bottom
 * sheet handler's scope to close the sheet.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;

import kotlin.Unit;

public final class QrCodeContentAction implements kotlin.jvm.functions.Function1 {

    public final NativeJsBridge bridge;
    public final BottomSheetHandler bottomSheetHandler;

    public QrCodeContentAction(NativeJsBridge nativeJsBridge, BottomSheetHandler bottomSheetHandler) {
        this.bridge = nativeJsBridge;
        this.bottomSheetHandler = bottomSheetHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument fails here with a ClassCastException, before the bridge or the
        // sheet is touched.
        String str = (String) obj;
        // The content reaches the bridge before the close coroutine is launched.
        NativeJsBridge.Companion.setQrCodeContent(this.bridge.getBridge(), str);
        BottomSheetHandler handler = this.bottomSheetHandler;
        kotlinx.coroutines.g.c(handler.coroutineScope, null, null, new CloseSheetCoroutine(handler, null), 3);
        return Unit.INSTANCE;
    }
}
