package at.privatra.sdk.bluecodesdk.features.webview.rust;

import android.webkit.ValueCallback;

public final class RustWebViewLogCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        // Each received value is passed to the logger after the RustWebView tag is set.
        String s = (String) obj;
        timber.log.a.b tree = timber.log.a.a_4;
        tree.b("RustWebView");
        tree.d(s);
    }
}
