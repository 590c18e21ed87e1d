/*
 * Runnable that forwards a payment string captured at construction to the VAS bridge callback's
 * onPayment. The callback is read at run time, and run() does nothing if it is null.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

public final class VasWebViewPaymentRunnable implements Runnable {
    public final VasWebViewJSBridge bridge;
    public final String payment;

    public VasWebViewPaymentRunnable(VasWebViewJSBridge vasWebViewJSBridge, String str) {
        this.bridge = vasWebViewJSBridge;
        this.payment = str;
    }

    @Override
    public final void run() {
        VasWebViewCallback vasWebViewCallback = this.bridge.callback;
        if (vasWebViewCallback != null) {
            vasWebViewCallback.onPayment(this.payment);
        }
    }
}
