/*
 * Runnable that, when run, invokes the bridge's onCloseAction if one is set; with a null action,
 * run() does nothing.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding;

import kotlin.Unit;

public final class OnboardingCallbackRunnable implements Runnable {
    public final OnboardingWebViewJSBridge bridge;

    public OnboardingCallbackRunnable(OnboardingWebViewJSBridge onboardingWebViewJSBridge) {
        this.bridge = onboardingWebViewJSBridge;
    }

    @Override
    public final void run() {
        // The action is read when run() executes rather than at construction, so an action
        // assigned to the bridge after this runnable was created still fires.
        kotlin.jvm.functions.Function0<Unit> action = this.bridge.onCloseAction;
        if (action != null) {
            action.invoke();
        }
    }
}
