/*
 * Holds two untyped values and serves as both a task-completion listener and a future resolver.
 * Each entry point casts first and second to the types its branch needs, so a wrong pairing fails
 * only when that entry point is called.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.c;
import com.google.android.gms.tasks.g;
import com.pushwoosh.location.internal.utils.ResolutionActivity;

import kotlinx.coroutines.k0;

public final class FutureAdapterCallback implements CallbackToFutureAdapter.Resolver, c {
    public final Object first;
    public final Object second;

    public FutureAdapterCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Called with the finished task; first must be a ResolutionActivity and second a g, or the
     * casts throw ClassCastException.
     */
    @Override
    public final void a(g task) {
        ResolutionActivity.a((ResolutionActivity) this.first, (g) this.second, task);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((k0) this.first, this.second, completer);
    }
}
