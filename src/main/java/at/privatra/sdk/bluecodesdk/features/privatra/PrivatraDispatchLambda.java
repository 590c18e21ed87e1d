/*
 * Dispatches on kind to one of four zero-argument actions on target. It wraps a privatra fragment
 * or an edit-barcode activity into Koin parameters, starts an activity from the application, or
 * runs an optional callback.
 */
package at.privatra.sdk.bluecodesdk.features.privatra;

import android.content.Intent;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeActivity;

import org.koin.core.parameter.ParametersHolderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of several lambda bodies, selected by {@code kind}, on {@code target}.
 */
public final class PrivatraDispatchLambda implements Function0 {
    public final int kind;
    public final Object target;

    public PrivatraDispatchLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // Kinds 0 and 2 pass the target itself to parametersOf, so the injected definition
                // receives that exact fragment or activity as its single parameter.
                return ParametersHolderKt.parametersOf((BCUiPrivatraFragmentImpl) obj);
            case 1:
                MobilePocketApplication mobilePocketApplication = (MobilePocketApplication) obj;
                mobilePocketApplication.startActivity(new Intent());
                return Unit.INSTANCE;
            case 2:
                EditBarcodeActivity editBarcodeActivity = (EditBarcodeActivity) obj;
                return ParametersHolderKt.parametersOf(editBarcodeActivity);
            default:
                Function0 function = (Function0) obj;
                // Any kind above 2 lands here. A null target means nothing runs, and Unit is still
                // returned.
                if (function != null) {
                    function.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
