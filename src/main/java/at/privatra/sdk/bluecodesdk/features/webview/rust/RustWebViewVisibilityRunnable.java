/*
 * Runnable that applies a visibility value captured at construction to a RustWebView when run, so
 * the change can be deferred or posted.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust;

public final class RustWebViewVisibilityRunnable implements Runnable {

    public final RustWebView webView;
    public final int visibility;

    public RustWebViewVisibilityRunnable(RustWebView rustWebView, int i) {
        this.webView = rustWebView;
        this.visibility = i;
    }

    @Override
    public final void run() {
        int i = RustWebView.INITIAL_STATE;
        this.webView.setVisibility(this.visibility);
    }
}
