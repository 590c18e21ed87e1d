/*
 * Runnable that sets a VasWebView's visibility to the value captured at construction when run, so
 * the change can be deferred or posted.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

public final class VasWebViewVisibilityRunnable implements Runnable {

    public final VasWebView webView;
    public final int visibility;

    public VasWebViewVisibilityRunnable(VasWebView vasWebView, int i) {
        this.webView = vasWebView;
        this.visibility = i;
    }

    @Override
    public final void run() {
        this.webView.setVisibility(this.visibility);
    }
}
