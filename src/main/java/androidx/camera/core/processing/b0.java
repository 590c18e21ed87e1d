/*
 * Runs one of two deferred tasks chosen by kind: kind 0 hands a SurfaceOutput to
 * SurfaceProcessorWithExecutor.a, and any other kind asks a VAS web view bridge's callback to
 * share a string.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewJSBridge;

public final class b0 implements Runnable {
    // Selects the action performed by run().
    public final int a;
    public final Object b;
    public final Object c;

    public b0(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) this.b, (SurfaceOutput) this.c);
                return;
            default:
                VasWebViewJSBridge vasWebViewJSBridge = (VasWebViewJSBridge) this.b;
                String str = (String) this.c;
                // The callback is read when the task runs; if it is null the text is dropped with
                // no error, so a share posted before a callback is attached does nothing.
                VasWebViewCallback vasWebViewCallback = vasWebViewJSBridge.b;
                if (vasWebViewCallback == null) {
                    return;
                }
                vasWebViewCallback.share(str);
                return;
        }
    }
}
