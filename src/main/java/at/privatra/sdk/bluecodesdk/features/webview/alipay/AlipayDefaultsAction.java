/*
 * Function0 with no target, so each kind returns the same result on every call. Kind 0 does
 * nothing and returns Unit, kind 1 returns a serializer from BarcodeContentElementDto, and every
 * other kind returns a serializer from SecurityExtensionDescriptionDto.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay;

import at.calnoren.mpccore.remote.dto.BarcodeContentElementDto;
import at.calnoren.mpccore.remote.dto.SecurityExtensionDescriptionDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlipayDefaultsAction implements Function0 {
    public final int kind;

    public AlipayDefaultsAction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = AlipayWebView.DEFAULT_STYLE_ATTR;
                return Unit.INSTANCE;
            case 1:
                return BarcodeContentElementDto.barcodeTypeSerializer();
            default:
                return SecurityExtensionDescriptionDto.authTypeSerializer();
        }
    }
}
