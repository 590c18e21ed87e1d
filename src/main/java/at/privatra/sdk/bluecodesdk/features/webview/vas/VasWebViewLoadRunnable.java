/*
 * Runnable with three actions chosen by kind. Kind 0 forwards a URL string to the VAS bridge
 * callback's onLoad. Kind 1 passes an AdjustThirdPartySharing and an ActivityHandler to the static
 * ActivityHandler.U. Any other kind runs a wrapped Runnable and passes any Exception it throws to
 * setException on the completer's enclosing object.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustThirdPartySharing;

public final class VasWebViewLoadRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public VasWebViewLoadRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VasWebViewJSBridge bridge = (VasWebViewJSBridge) this.target;
                String urlString = (String) this.argument;
                VasWebViewCallback vasWebViewCallback = bridge.callback;
                if (vasWebViewCallback != null) {
                    vasWebViewCallback.onLoad(urlString);
                    return;
                }
                return;
            case 1:
                ActivityHandler activityHandler = (ActivityHandler) this.target;
                AdjustThirdPartySharing adjustThirdPartySharing = (AdjustThirdPartySharing) this.argument;
                // The sharing settings go first and the handler second, the reverse of how they
                // are stored in target and argument.
                ActivityHandler.U(adjustThirdPartySharing, activityHandler);
                return;
            default:
                // Only Exception subclasses are caught. An Error thrown by the runnable propagates
                // out of run() without reaching setException.
                java.lang.Runnable callable = (java.lang.Runnable) this.target;
                com.google.firebase.concurrent.i.a completer = (com.google.firebase.concurrent.i.a) this.argument;
                try {
                    callable.run();
                    return;
                } catch (Exception e) {
                    completer.this$0.setException(e);
                    return;
                }
        }
    }
}
