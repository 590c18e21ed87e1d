/*
 * Function0 that runs a wrapped Function0 and returns Unit. Kind 0 calls it unconditionally, while
 * any other kind skips the call when the wrapped function is null.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import kotlin.Unit;

public final class VasWebViewInvokeFunction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 action;
    // Selects whether a missing action is tolerated.
    public final int kind;

    public VasWebViewInvokeFunction(kotlin.jvm.functions.Function0 function, int i) {
        this.kind = i;
        this.action = function;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A null action here throws NullPointerException, so kind 0 must be built with a
                // non-null function.
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function0 function = this.action;
                if (function != null) {
                    function.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
