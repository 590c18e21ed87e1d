package at.privatra.sdk.bluecodesdk.features.webview.alipay;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * Object exposed to page JavaScript; its handler is bound to the main looper, so posted work runs
 * on the UI thread.
 */
public final class AlipayWebViewJSBridge {
    public AlipayWebViewCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final AlipayWebViewCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(AlipayWebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Exposed to JavaScript by this exact name, so renaming the method breaks page calls.
     */
    @JavascriptInterface
    public final void native_bc_close_webview() {
        // JavaScript calls arrive off the main thread
        this.handler.post(() -> {
            // The callback is read when the runnable runs, so a close after it was cleared is
            // dropped.
            AlipayWebViewCallback callback = this.callback;
            if (callback != null) {
                callback.onClose();
            }
        });
    }
}
