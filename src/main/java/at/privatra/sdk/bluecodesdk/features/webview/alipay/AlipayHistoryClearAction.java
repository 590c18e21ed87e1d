/*
 * Kind-switched Function0. Kind 0 clears the Alipay web view's history, kind 1 steps the VAS web
 * view back, kind 2 returns a value from a ktor content object, and kinds 3 and above return a
 * value built from a serialization descriptor.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay;

import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebView;

import com.google.android.gms.measurement.internal.f0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlipayHistoryClearAction implements Function0 {
    public final int kind;
    public final Object target;

    public AlipayHistoryClearAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AlipayWebView alipayWebView = (AlipayWebView) obj;
                int i2 = AlipayWebView.DEFAULT_STYLE_ATTR;
                // Unlike kind 0 of AlipayBridgeAction, which calls goBack on the same view type,
                // this branch discards the view's history and returns Unit.
                alipayWebView.clearHistory();
                return Unit.INSTANCE;
            case 1:
                VasWebView vasWebView = (VasWebView) obj;
                int i3 = VasWebView.NO_FLAGS;
                vasWebView.goBack();
                return Unit.INSTANCE;
            case 2:
                return ((io.ktor.http.content.e.d) ((io.ktor.http.content.e) obj)).e();
            default:
                kotlinx.serialization.descriptors.f descriptor = (kotlinx.serialization.descriptors.f) obj;
                return f0.l(descriptor, descriptor.k);
        }
    }
}
