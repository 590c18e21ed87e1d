/*
 * Wraps one visibility change for a CommonWebView in a Runnable, so it can be posted and applied
 * later with the visibility value set at construction.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common;

public final class CommonVisibilityRunnable implements Runnable {
    public final CommonWebView webView;
    public final int visibility;

    public CommonVisibilityRunnable(CommonWebView commonWebView, int i) {
        this.webView = commonWebView;
        this.visibility = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.webView.setVisibility(this.visibility);
    }
}
