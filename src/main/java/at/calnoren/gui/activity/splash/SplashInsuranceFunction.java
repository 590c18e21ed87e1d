/*
 * Holds two callbacks behind kind. Kind 0 sets a MediatorLiveData to true once the splash view
 * model is ready, and every other kind maps the invocation argument through
 * InsuranceQueries.mapSelectByIdRow.
 */
package at.calnoren.gui.activity.splash;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import at.calnoren.mpccore.local.database.schema.InsuranceQueries;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.x;

// Runs one of two unrelated callbacks, selected by kind.
public final class SplashInsuranceFunction implements Function1 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public SplashInsuranceFunction(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object o) {
        // The types of arg1 and arg2 follow kind, so a kind that does not match them fails only
        // when invoked, with ClassCastException.
        switch (kind) {
            case 0:
                {
                    SplashViewModel viewModel = (SplashViewModel) arg1;
                    MutableLiveData liveData = (MediatorLiveData) arg2;
                    if (viewModel.isReady()) {
                        liveData.setValue(Boolean.TRUE);
                    }
                    return Unit.INSTANCE;
                }
            default:
                // arg1, the query object and the invocation argument are passed in that order, and
                // the mapped result is returned unchanged.
                return InsuranceQueries.mapSelectByIdRow((x) arg1, (InsuranceQueries) arg2,
                        (app.cash.sqldelight.db.c) o);
        }
    }
}
