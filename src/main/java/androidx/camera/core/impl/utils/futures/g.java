/*
 * Runs one of five deferred actions chosen by the kind given at construction, casting the single
 * stored target to the type that kind requires. Kinds 0 to 2 call a static helper with the target.
 * Kind 3 and every other value reach into a web view bridge and call its callback, skipping the
 * call when no callback is set.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.compose.ui.text.input.TextInputServiceAndroid;

import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewJSBridge;
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewJSBridge;

import java.util.concurrent.ScheduledFuture;

public final class g implements Runnable {
    // Selects the action performed by run().
    public final int a;
    /**
     * Its runtime type must match the kind: ScheduledFuture for 0, ProcessCameraProvider for 1,
     * TextInputServiceAndroid for 2, OnboardingWebViewJSBridge for 3 and VasWebViewJSBridge
     * otherwise.
     */
    public final Object b;

    public g(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Futures.i((ScheduledFuture) this.b);
                return;
            case 1:
                ProcessCameraProvider.b((ProcessCameraProvider) this.b);
                return;
            case 2:
                TextInputServiceAndroid.a((TextInputServiceAndroid) this.b);
                return;
            case 3:
                // The callback is read when the task runs, not when it is built, so a callback set
                // or cleared after scheduling is the one that counts.
                OnboardingWebViewCallback onboardingWebViewCallback = ((OnboardingWebViewJSBridge) this.b).b;
                if (onboardingWebViewCallback == null) {
                    return;
                }
                onboardingWebViewCallback.onRequestEncryptedOnboardingPrefillData();
                return;
            // Any kind of 4 or more, and any negative kind, ends here.
            default:
                VasWebViewCallback vasWebViewCallback = ((VasWebViewJSBridge) this.b).b;
                if (vasWebViewCallback == null) {
                    return;
                }
                vasWebViewCallback.getCanPay();
                return;
        }
    }
}
