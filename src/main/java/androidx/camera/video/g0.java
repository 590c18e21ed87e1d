/*
 * Runnable that holds a selector and two operands. Selector 0 passes a VideoCapture and a
 * DeferrableSurface to VideoCapture.c. Any other value treats b as a VasWebViewJSBridge and c as a
 * string, and passes that string to onPayment on the bridge's callback.
 */
package androidx.camera.video;

import androidx.camera.core.impl.DeferrableSurface;

import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewJSBridge;

public final /* synthetic */ class g0 implements Runnable {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;
    public final /* synthetic */ Object c;

    public /* synthetic */ g0(int taskType, Object target, Object argument) {
        this.a = taskType;
        this.b = target;
        this.c = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                VideoCapture.c((VideoCapture) this.b, (DeferrableSurface) this.c);
                return;
            default:
                VasWebViewJSBridge vasWebViewJSBridge = (VasWebViewJSBridge) this.b;
                String str = (String) this.c;
                VasWebViewCallback vasWebViewCallback = vasWebViewJSBridge.callback;
                // When no callback is set, the string is discarded and nothing is reported.
                if (vasWebViewCallback != null) {
                    vasWebViewCallback.onPayment(str);
                    return;
                }
                return;
        }
    }
}
