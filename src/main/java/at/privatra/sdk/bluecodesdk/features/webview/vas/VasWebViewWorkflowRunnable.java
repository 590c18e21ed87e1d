/*
 * Runnable with two actions chosen by kind. Kind 0 forwards a card workflow result string to the
 * VAS bridge callback's onCardWorkflowResult; any other kind passes an ActivityHandler and an
 * OnIsEnabledListener to the static ActivityHandler.b.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.OnIsEnabledListener;

public final class VasWebViewWorkflowRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Arguments are (kind, target, argument). The default case casts target to ActivityHandler and
     * argument to OnIsEnabledListener, so other types throw ClassCastException.
     */
    public VasWebViewWorkflowRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VasWebViewJSBridge bridge = (VasWebViewJSBridge) this.target;
                String result = (String) this.argument;
                VasWebViewCallback vasWebViewCallback = bridge.callback;
                // With no callback registered, the workflow result is dropped.
                if (vasWebViewCallback != null) {
                    vasWebViewCallback.onCardWorkflowResult(result);
                    return;
                }
                return;
            default:
                ActivityHandler.b((ActivityHandler) this.target, (OnIsEnabledListener) this.argument);
                return;
        }
    }
}
