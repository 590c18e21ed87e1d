/*
 * Runnable that holds a selector and one target. Selector 0 passes a BufferedAudioStream to
 * BufferedAudioStream.c. Selector 1 asks the callback of an OnboardingWebViewJSBridge to open the
 * bank account settings. Selector 2 passes a CarouselLayoutManager to CarouselLayoutManager.a. Any
 * other value calls b() on an e instance.
 */
package androidx.camera.video.internal.audio;

import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewJSBridge;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.firebase.installations.e;

public final /* synthetic */ class q implements Runnable {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ q(Object target, int taskType) {
        this.a = taskType;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                BufferedAudioStream.c((BufferedAudioStream) this.b);
                return;
            case 1:
                OnboardingWebViewCallback onboardingWebViewCallback = ((OnboardingWebViewJSBridge) this.b).callback;
                // When the bridge has no callback, the request to open the settings is dropped.
                if (onboardingWebViewCallback != null) {
                    onboardingWebViewCallback.onRequestOpenBankAccountSettings();
                    return;
                }
                return;
            case 2:
                CarouselLayoutManager.a((CarouselLayoutManager) this.b);
                return;
            // The default branch casts the target to e, so any selector above 2 needs an e
            // instance in b.
            default:
                ((e) this.b).b();
                return;
        }
    }
}
