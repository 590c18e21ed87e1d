/*
 * Runnable pairing a target with a boolean. Kind 0 passes the boolean to the VAS bridge callback's
 * setFullscreen; any other kind passes the ActivityHandler and the boolean to the static
 * ActivityHandler.p.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import com.adjust.sdk.ActivityHandler;

public final class VasWebViewFullscreenRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final boolean enabled;

    /**
     * Constructor order is (kind, flag, target), unlike the (kind, target, argument) order of
     * sibling runnables.
     */
    public VasWebViewFullscreenRunnable(int i, boolean z, Object obj) {
        this.kind = i;
        this.target = obj;
        this.enabled = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VasWebViewJSBridge bridge = (VasWebViewJSBridge) this.target;
                boolean z = this.enabled;
                VasWebViewCallback vasWebViewCallback = bridge.callback;
                // When no callback is registered, the fullscreen request is discarded.
                if (vasWebViewCallback != null) {
                    vasWebViewCallback.setFullscreen(z);
                    return;
                }
                return;
            default:
                ActivityHandler.p((ActivityHandler) this.target, this.enabled);
                return;
        }
    }
}
