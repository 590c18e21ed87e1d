/*
 * One-argument function that acts by kind. Kind 0 maps a cursor row to a card through the stored
 * row function and CardQueries. Any other kind passes the stored HomeDispatchRunnable to
 * removeCallbacks on dispatcher.a and returns Unit.
 */
package at.calnoren.mpccore.local.database.schema;

import app.cash.sqldelight.db.c;

import at.calnoren.gui.activity.home.HomeDispatchRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardQueryOrCancelHandler implements Function1 {
    public final int kind;
    public final Object argument;
    public final Object target;

    public CardQueryOrCancelHandler(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                // Here target is the row function and argument is the CardQueries instance; the
                // two are cast in this order.
                return CardQueries.mapCards((kotlin.jvm.functions.x) this.target, (CardQueries) this.argument, (c) p0);
            default:
                kotlinx.coroutines.android.d dispatcher = (kotlinx.coroutines.android.d) this.target;
                HomeDispatchRunnable runnable = (HomeDispatchRunnable) this.argument;
                // The argument p0 is ignored on this branch; only the two stored fields are used.
                dispatcher.a.removeCallbacks(runnable);
                return Unit.INSTANCE;
        }
    }
}
