/*
 * Runs one of three deferred actions chosen by the kind given at construction, casting the single
 * stored target to the type that kind expects.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.room.RoomTrackingLiveData;

import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewJSBridge;

public final class c implements Runnable {
    // Selects the action performed by run().
    public final int a;
    /**
     * Its runtime type must match the kind: a Completer for 0, a RoomTrackingLiveData for 1, and a
     * VasWebViewJSBridge for anything else, or run() throws ClassCastException.
     */
    public final Object b;

    public c(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Futures.g((CallbackToFutureAdapter.Completer) this.b);
                return;
            case 1:
                RoomTrackingLiveData.a((RoomTrackingLiveData) this.b);
                return;
            // Any kind other than 0 or 1 lands here; the bridge's callback is read at run time and
            // may be unset, in which case the task does nothing.
            default:
                VasWebViewCallback vasWebViewCallback = ((VasWebViewJSBridge) this.b).b;
                if (vasWebViewCallback == null) {
                    return;
                }
                vasWebViewCallback.hideNavigationOfCurrentBottomSheet();
                return;
        }
    }
}
