/*
 * ValueCallback that logs every received string at debug level through Timber under the tag
 * RustWebView.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust;

import android.webkit.ValueCallback;

import timber.log.Timber;

public final class RustWebViewLogCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String s) {
        Timber.tag("RustWebView").d(s);
    }
}
