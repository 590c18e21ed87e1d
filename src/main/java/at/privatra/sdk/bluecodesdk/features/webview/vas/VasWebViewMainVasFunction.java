/*
 * Function0 that either makes a VAS fragment's view model request location and report that the
 * main VAS loaded, or runs a wrapped Function0; both paths return Unit.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import kotlin.Lazy;
import kotlin.Unit;

public final class VasWebViewMainVasFunction implements kotlin.jvm.functions.Function0 {
    // Selects which action invoke() performs.
    public final int kind;
    public final Object target;

    public VasWebViewMainVasFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The Lazy creates the view model on first getValue and returns the same instance
                // afterwards. Location is requested before mainVasDidLoad is called.
                Object viewModelLazy = ((VasWebViewFragmentImpl) this.target).viewModelLazy;
                ((VasWebViewViewModel) ((Lazy) viewModelLazy).getValue()).requestLocationForMainVas();
                ((VasWebViewViewModel) ((Lazy) viewModelLazy).getValue()).mainVasDidLoad();
                return Unit.INSTANCE;
            default:
                ((kotlin.jvm.functions.Function0) this.target).invoke();
                return Unit.INSTANCE;
        }
    }
}
