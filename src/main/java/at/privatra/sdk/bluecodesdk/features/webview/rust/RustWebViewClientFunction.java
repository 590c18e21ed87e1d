/*
 * Function0 with no target. Kind 0 always returns Boolean.TRUE, and any other kind returns
 * RedeemedItemVoucherResponseDto.voucherTypeSerializer().
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust;

import at.calnoren.mpccore.remote.dto.RedeemedItemVoucherResponseDto;

public final class RustWebViewClientFunction implements kotlin.jvm.functions.Function0 {
    // Selects which value invoke() returns.
    public final int kind;

    /**
     * Kind is the only state, so each instance yields the same kind of result on every call.
     */
    public RustWebViewClientFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = RustWebViewClient.DEFAULT_FLAGS;
                return Boolean.TRUE;
            default:
                return RedeemedItemVoucherResponseDto.voucherTypeSerializer();
        }
    }
}
