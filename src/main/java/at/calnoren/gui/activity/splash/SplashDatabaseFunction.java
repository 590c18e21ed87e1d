/*
 * Groups three callbacks in one Function1, with arg1 and arg2 cast to types that depend on kind.
 * Kind 0 marks a MediatorLiveData true when the splash view model is ready, kind 1 delegates to
 * MPCCardsDatabaseImpl.saveCard, and any other kind hands a non-null Throwable to two io.ktor
 * channel objects.
 */
package at.calnoren.gui.activity.splash;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import at.calnoren.mpccore.local.database.cards.MPCCardsDatabaseImpl;
import at.calnoren.mpccore.local.models.CardLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Runs one of several unrelated callbacks, selected by kind.
public final class SplashDatabaseFunction implements Function1 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public SplashDatabaseFunction(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object o) {
        // The arguments must match the kind given at construction; a mismatch fails with
        // ClassCastException here, when invoked, not when built.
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
                // The invocation argument becomes the third argument, and the result of saveCard
                // is returned as is.
                return MPCCardsDatabaseImpl.saveCard((MPCCardsDatabaseImpl) arg1, (CardLocal) arg2,
                        (app.cash.sqldelight.n) o);
            default:
                {
                    io.ktor.utils.io.a channel = (io.ktor.utils.io.a) arg1;
                    io.ktor.utils.io.a otherChannel = (io.ktor.utils.io.a) arg2;
                    Throwable cause = (Throwable) o;
                    Unit result;
                    // A null cause leaves both channels untouched; in both branches Unit is
                    // returned.
                    if (cause == null) {
                        result = Unit.INSTANCE;
                    } else {
                        // The same cause goes to arg1's channel first, then to arg2's.
                        channel.a(cause);
                        otherChannel.a(cause);
                        result = Unit.INSTANCE;
                    }
                    return result;
                }
        }
    }
}
