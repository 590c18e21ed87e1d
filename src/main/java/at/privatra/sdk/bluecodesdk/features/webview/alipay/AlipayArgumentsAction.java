/*
 * Packs several unrelated zero-argument callbacks into one Function0 class. The kind code given at
 * construction picks the body, and the stored target is cast to the type that body needs. Kinds 0
 * to 3 wrap a fragment, an activity, or a retailer id read from an intent into a Koin parameter
 * holder, and any other kind opens the home screen and returns Unit. If a target does not match
 * its kind, invoke fails with a ClassCastException.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay;

import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewFragmentImpl;
import at.calnoren.gui.activity.HomeActivity;
import at.calnoren.gui.activity.card.detail.storefinder.StorefinderActivity;
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity;

import org.koin.core.parameter.ParametersHolderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlipayArgumentsAction implements Function0 {
    /**
     * Chooses the branch in invoke; every value outside 0 to 3 falls to the default branch.
     */
    public final int kind;
    public final Object target;

    public AlipayArgumentsAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                Object[] parameters = {(AlipayWebViewFragmentImpl) obj};
                return ParametersHolderKt.parametersOf(parameters);
            case 1:
                Object[] parameters2 = {(VasWebViewFragmentImpl) obj};
                return ParametersHolderKt.parametersOf(parameters2);
            case 2:
                Object[] parameters3 = {(HomeActivity) obj};
                return ParametersHolderKt.parametersOf(parameters3);
            case 3:
                Object[] parameters4 = new Object[1];
                StorefinderActivity storefinderActivity = (StorefinderActivity) obj;
                // getStringExtra returns null when the intent lacks this extra, so the holder can
                // carry a null retailer id.
                parameters4[0] = storefinderActivity.getIntent().getStringExtra("PARAM_RETAILER_ID");
                return ParametersHolderKt.parametersOf(parameters4);
            default:
                UrlSchemeActivity urlSchemeActivity = (UrlSchemeActivity) obj;
                urlSchemeActivity.openHome();
                return Unit.INSTANCE;
        }
    }
}
