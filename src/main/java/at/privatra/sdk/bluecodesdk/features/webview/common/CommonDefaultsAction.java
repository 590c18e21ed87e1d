/*
 * Function0 with no target: kind 0 always returns Boolean.FALSE, and every other kind returns a
 * serializer from GetCardDto.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common;

import at.calnoren.mpccore.remote.dto.GetCardDto;

import kotlin.jvm.functions.Function0;

public final class CommonDefaultsAction implements Function0 {
    public final int kind;

    public CommonDefaultsAction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CommonWebViewClient.Companion companion = CommonWebViewClient.Companion;
                return Boolean.FALSE;
            default:
                return GetCardDto.itemInfoListSerializer();
        }
    }
}
