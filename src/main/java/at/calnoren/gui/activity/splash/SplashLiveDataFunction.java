/*
 * Groups three callbacks in one Function1, with arg1 and arg2 cast to types chosen by kind. Kind 0
 * marks a MediatorLiveData true when the splash view model is ready, kind 1 maps the invocation
 * argument through InsuranceQueries.mapSelectAllRow, and any other kind passes a non-null
 * Throwable to two io.ktor channel objects.
 */
package at.calnoren.gui.activity.splash;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import at.calnoren.mpccore.local.database.schema.InsuranceQueries;

import io.ktor.utils.io.w;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.x;

// Runs one of several unrelated callbacks, selected by kind.
public final class SplashLiveDataFunction implements Function1 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public SplashLiveDataFunction(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object o) {
        // A kind that does not match the constructor arguments is only caught here, as
        // ClassCastException at the casts.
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
            case 1:
                // The invocation argument is the third argument, and the mapped row is returned as
                // is.
                return InsuranceQueries.mapSelectAllRow((x) arg1, (InsuranceQueries) arg2,
                        (app.cash.sqldelight.db.c) o);
            default:
                {
                    w channel = (w) arg1;
                    io.ktor.utils.io.a otherChannel = (io.ktor.utils.io.a) arg2;
                    Throwable cause = (Throwable) o;
                    Unit result;
                    // A null cause skips both channels; either way Unit is returned.
                    if (cause == null) {
                        result = Unit.INSTANCE;
                    } else {
                        // The same cause is handed to arg1's channel and then arg2's, both through
                        // io.ktor.utils.io.x.
                        io.ktor.utils.io.x.a(channel, cause);
                        io.ktor.utils.io.x.a(otherChannel, cause);
                        result = Unit.INSTANCE;
                    }
                    return result;
                }
        }
    }
}
