/*
 * Adapts a listenable future, a scheduled executor and the long passed as timeoutMillis into a
 * CallbackToFutureAdapter resolver, so that attaching a completer hands all four to Futures.d.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.ScheduledExecutorService;

public final class a implements CallbackToFutureAdapter.Resolver {
    public final com.google.common.util.concurrent.b a;
    public final ScheduledExecutorService b;
    public final long c;

    public a(long timeoutMillis, ScheduledExecutorService scheduledExecutorService, com.google.common.util.concurrent.b future) {
        this.a = future;
        this.b = scheduledExecutorService;
        this.c = timeoutMillis;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The completer only exists once the adapter calls this, so the stored values wait in
        // final fields until then; whatever Futures.d returns is what the adapter keeps as its
        // description.
        return Futures.d(this.a, this.b, this.c, completer);
    }
}
