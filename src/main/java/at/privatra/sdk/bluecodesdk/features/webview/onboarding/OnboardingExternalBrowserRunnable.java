/*
 * Runnable that hands a URL to the onboarding bridge's callback for opening in an external
 * browser, first telling that callback that onboarding may not resume.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback;

public final class OnboardingExternalBrowserRunnable implements Runnable {

    public final OnboardingWebViewJSBridge bridge;
    public final String url;

    public OnboardingExternalBrowserRunnable(OnboardingWebViewJSBridge onboardingWebViewJSBridge, String str) {
        this.bridge = onboardingWebViewJSBridge;
        this.url = str;
    }

    @Override
    public final void run() {
        // The callback field is read and null-checked separately for each call. Resuming is
        // disallowed before the external browser is requested, and a null callback makes both
        // steps no-ops.
        OnboardingWebViewCallback onboardingWebViewCallback = this.bridge.callback;
        if (onboardingWebViewCallback != null) {
            onboardingWebViewCallback.onAllowResumeOnboarding(false);
        }
        CommonWebViewCallback onboardingWebViewCallback2 = this.bridge.callback;
        if (onboardingWebViewCallback2 != null) {
            onboardingWebViewCallback2.loadExternalBrowser(this.url);
        }
    }
}
