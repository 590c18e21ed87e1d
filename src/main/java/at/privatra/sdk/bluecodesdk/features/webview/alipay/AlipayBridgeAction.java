/*
 * Another kind-switched Function0 whose branches either act and return Unit or return a value. The
 * actions navigate the Alipay web view back, report a cancelled NFC onboarding through the native
 * bridge, and refresh the home view model. The values are the VAS web view's loadLocal field and a
 * Cache-Control value. Kinds 4 and above all take the parsing branch.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay;

import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebView;
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.calnoren.gui.activity.home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.CacheControl;

public final class AlipayBridgeAction implements Function0 {
    public final int kind;
    public final Object target;

    public AlipayBridgeAction(Object obj, int i) {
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
                alipayWebView.goBack();
                return Unit.INSTANCE;
            case 1:
                return ((VasWebView) obj).loadLocal;
            case 2:
                NativeJsBridge bridge = (NativeJsBridge) obj;
                NativeJsBridge.Companion.nfcOnboardingCanceled(bridge.getBridge());
                return Unit.INSTANCE;
            case 3:
                ((HomeFragment) obj).getHomeViewModel().refresh();
                return Unit.INSTANCE;
            default:
                // CacheControl.parse reads header text, taken here from a field of the target,
                // into an OkHttp CacheControl value.
                return CacheControl.Companion.parse(((coil.network.a) obj).f);
        }
    }
}
