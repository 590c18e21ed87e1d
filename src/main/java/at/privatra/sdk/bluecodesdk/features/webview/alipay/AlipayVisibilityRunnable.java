/*
 * Wraps one visibility change for an AlipayWebView in a Runnable, so it can be posted and applied
 * later with the visibility value set at construction.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay;

public final class AlipayVisibilityRunnable implements Runnable {
    public final AlipayWebView webView;
    public final int visibility;

    public AlipayVisibilityRunnable(AlipayWebView alipayWebView, int i) {
        this.webView = alipayWebView;
        this.visibility = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.webView.setVisibility(this.visibility);
    }
}
