/*
 * Adds a hook that receives a payment URL to the common web view callbacks.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback;

public interface AlipayWebViewCallback extends CommonWebViewCallback {
    void onPayment(String url);
}
