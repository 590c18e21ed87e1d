/*
 * Function0 that calls five flush methods on one VAS web view, in a fixed order, then returns
 * Unit. The order is card id, loyalty data, overlay options, location, then the suggestions
 * setting.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import kotlin.Unit;

public final class VasWebViewSetupFunction implements kotlin.jvm.functions.Function0 {

    public final VasWebView webView;

    public VasWebViewSetupFunction(VasWebView vasWebView) {
        this.webView = vasWebView;
    }

    @Override
    public final Object invoke() {
        int i = VasWebView.NO_FLAGS;
        VasWebView vasWebView = this.webView;
        vasWebView.flushCardId();
        vasWebView.flushLoyaltyData();
        vasWebView.flushOverlayOptions();
        vasWebView.flushLocation();
        vasWebView.flushSuggestionsEnabled();
        return Unit.INSTANCE;
    }
}
