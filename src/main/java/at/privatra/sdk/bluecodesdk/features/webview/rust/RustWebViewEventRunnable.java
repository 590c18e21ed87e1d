/*
 * Runnable with two actions picked by kind. Kind 0 forwards an event string to the Rust web view
 * bridge's callback. Any other kind passes a List and a field of a Crashlytics metadata object to
 * a call on another of its fields.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust;

import com.google.firebase.crashlytics.internal.metadata.p;

import java.util.List;

public final class RustWebViewEventRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Argument order is (kind, target, argument). Target and argument must match the types the
     * chosen case casts them to, or run() throws ClassCastException.
     */
    public RustWebViewEventRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RustWebViewJSBridge bridge = (RustWebViewJSBridge) this.target;
                String event = (String) this.argument;
                RustWebViewCallback rustWebViewCallback = bridge.callback;
                // With no callback set, the event is dropped without error.
                if (rustWebViewCallback != null) {
                    rustWebViewCallback.onWebViewEvent(event);
                    return;
                }
                return;
            default:
                p metadata = (p) this.target;
                List states = (List) this.argument;
                metadata.a.i(metadata.c, states);
                return;
        }
    }
}
