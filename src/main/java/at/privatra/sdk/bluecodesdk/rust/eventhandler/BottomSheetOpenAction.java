/*
 * Runs one of two actions chosen by kind. Kind 0 reports an opened bottom sheet to the
 * NativeJsBridge in target as a JSON OpenBottomSheetDto; any other kind calls a on target with
 * contentType and returns that result.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenBottomSheetDto;
import at.privatra.sdk.bluecodesdk.rust.extenstions.JsonExtensionsKt;
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetOpenAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object contentType;

    /**
     * contentType must be a BottomSheetContentType for kind 0 and a String otherwise; a wrong
     * pairing fails with ClassCastException on invoke, not here.
     */
    public BottomSheetOpenAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.contentType = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                NativeJsBridge.Companion.bottomsheetOpened(((NativeJsBridge) this.target).getBridge(),
                        JsonExtensionsKt.toJson(new OpenBottomSheetDto((BottomSheetContentType) this.contentType,
                        null, null, null, null, null, null, 126, null)));
                return Unit.INSTANCE;
            default:
                return ((kotlin.text.i) this.target).a((String) this.contentType);
        }
    }
}
