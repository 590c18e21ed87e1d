/*
 * Runnable that holds a selector and two operands for four jobs. Selector 0 passes an AudioSource
 * and its CallbackToFutureAdapter.Completer to AudioSource.f. Selector 1 passes a Runnable and a
 * TransactionExecutor to TransactionExecutor.a. Selector 2 passes a WorkForegroundRunnable and a
 * SettableFuture to WorkForegroundRunnable.a. Any other value treats b as a VasWebViewJSBridge and
 * c as a string, and asks the bridge callback to open that string in an external browser.
 */
package androidx.camera.video.internal.audio;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.room.TransactionExecutor;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewJSBridge;

public final /* synthetic */ class g implements Runnable {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;
    public final /* synthetic */ Object c;

    public /* synthetic */ g(int taskType, Object first, Object second) {
        this.a = taskType;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                AudioSource.f((AudioSource) this.b, (CallbackToFutureAdapter.Completer) this.c);
                return;
            case 1:
                // For this job the Runnable is stored in b and the executor in c, the reverse of
                // how the other jobs place their target.
                TransactionExecutor.a((Runnable) this.b, (TransactionExecutor) this.c);
                return;
            case 2:
                WorkForegroundRunnable.a((WorkForegroundRunnable) this.b, (SettableFuture) this.c);
                return;
            default:
                VasWebViewJSBridge vasWebViewJSBridge = (VasWebViewJSBridge) this.b;
                String str = (String) this.c;
                CommonWebViewCallback commonWebViewCallback = vasWebViewJSBridge.callback;
                // A null callback means the string is dropped without any error.
                if (commonWebViewCallback != null) {
                    commonWebViewCallback.loadExternalBrowser(str);
                    return;
                }
                return;
        }
    }
}
