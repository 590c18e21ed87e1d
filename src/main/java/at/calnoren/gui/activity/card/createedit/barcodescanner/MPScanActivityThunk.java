/*
 * Function0 that, when invoked, returns a Koin ParametersHolder built from the stored
 * MPScanActivity.
 */
package at.calnoren.gui.activity.card.createedit.barcodescanner;

import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

public final class MPScanActivityThunk implements Function0 {
    public final MPScanActivity activity;

    public MPScanActivityThunk(MPScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Ensures MPScanActivity is initialized.
        int stable = MPScanActivity.$stable;
        // The activity is the only parameter, so a consumer reads it at index 0.
        return ParametersHolderKt.parametersOf(this.activity);
    }
}
