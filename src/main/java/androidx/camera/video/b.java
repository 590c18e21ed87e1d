/*
 * Runnable that holds a task selector and two operands, and runs one of two jobs when executed.
 * Selector 0 passes the Runnable in c and the Executor in b to Recorder.c. Any other selector
 * treats b as an OnboardingWebViewJSBridge and c as a string. It first tells the bridge callback
 * that onboarding may resume, then asks it to open that string in an external browser.
 */
package androidx.camera.video;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewJSBridge;

import java.util.concurrent.Executor;

public final /* synthetic */ class b implements Runnable {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;
    public final /* synthetic */ Object c;

    public /* synthetic */ b(int taskType, Object target, Object argument) {
        this.a = taskType;
        this.b = target;
        this.c = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every value other than 0 takes the default branch, so its casts throw ClassCastException
        // unless b and c were built for the bridge job.
        switch (this.a) {
            case 0:
                Recorder.c((Runnable) this.c, (Executor) this.b);
                return;
            default:
                OnboardingWebViewJSBridge onboardingWebViewJSBridge = (OnboardingWebViewJSBridge) this.b;
                String str = (String) this.c;
                OnboardingWebViewCallback onboardingWebViewCallback = onboardingWebViewJSBridge.callback;
                if (onboardingWebViewCallback != null) {
                    onboardingWebViewCallback.onAllowResumeOnboarding(true);
                }
                // The same callback field is read again, this time as a CommonWebViewCallback. A
                // null callback skips both calls without error.
                CommonWebViewCallback commonWebViewCallback = onboardingWebViewJSBridge.callback;
                if (commonWebViewCallback != null) {
                    commonWebViewCallback.loadExternalBrowser(str);
                    return;
                }
                return;
        }
    }
}
