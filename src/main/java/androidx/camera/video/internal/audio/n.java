/*
 * Runnable that holds a selector and one target. Selector 0 passes a BufferedAudioStream to
 * BufferedAudioStream.b. Selector 1 asks an OnboardingWebViewJSBridge's callback to close.
 * Selector 2 calls setupAdapter on a ChooseRetailerActivity. Any other value takes the enclosing a
 * of an a$b, clears its flag b and then calls its a().
 */
package androidx.camera.video.internal.audio;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewJSBridge;
import at.calnoren.gui.activity.card.createedit.ChooseRetailerActivity;

import com.journeyapps.barcodescanner.camera.a;
import com.journeyapps.barcodescanner.camera.a$b;

public final /* synthetic */ class n implements Runnable {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ n(Object target, int taskType) {
        this.a = taskType;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                BufferedAudioStream.b((BufferedAudioStream) this.b);
                return;
            case 1:
                OnboardingWebViewJSBridge onboardingWebViewJSBridge = (OnboardingWebViewJSBridge) this.b;
                CommonWebViewCallback commonWebViewCallback = onboardingWebViewJSBridge.callback;
                // A null callback skips the close request silently.
                if (commonWebViewCallback != null) {
                    commonWebViewCallback.onClose();
                    return;
                }
                return;
            case 2:
                ChooseRetailerActivity chooseRetailerActivity = (ChooseRetailerActivity) this.b;
                boolean loading = ChooseRetailerActivity.isLoading;
                chooseRetailerActivity.setupAdapter();
                return;
            default:
                a manager = ((a$b) this.b).this$0;
                // Flag b is cleared before a() runs, so a() already sees the cleared flag.
                manager.b = false;
                manager.a();
                return;
        }
    }
}
