/*
 * Wraps one call, with the activity as its only argument, as a no-argument Kotlin function so it
 * can be passed wherever a Function0 is expected.
 */
package at.calnoren.gui.activity.insurance.createedit;

import kotlin.jvm.functions.Function0;

public final class ClearImageCacheAction implements Function0 {
    public final CreateEditInsuranceActivity activity;

    public ClearImageCacheAction(CreateEditInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = CreateEditInsuranceActivity.DEFAULT_VALUE;
        // Whatever that call returns is handed back unchanged as this function's result.
        return coil.util.m.c(this.activity);
    }
}
