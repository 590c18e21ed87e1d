/*
 * Runnable that forwards a string captured at construction to the onboarding bridge callback's
 * onRequestOpenOnboarding.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding;

public final class OnboardingOpenRunnable implements Runnable {

    public final OnboardingWebViewJSBridge bridge;
    public final String data;

    public OnboardingOpenRunnable(OnboardingWebViewJSBridge onboardingWebViewJSBridge, String str) {
        this.bridge = onboardingWebViewJSBridge;
        this.data = str;
    }

    @Override
    public final void run() {
        // The callback is read when run() executes; if it is null at that moment, the data is
        // silently dropped.
        OnboardingWebViewCallback onboardingWebViewCallback = this.bridge.callback;
        if (onboardingWebViewCallback != null) {
            onboardingWebViewCallback.onRequestOpenOnboarding(this.data);
        }
    }
}
