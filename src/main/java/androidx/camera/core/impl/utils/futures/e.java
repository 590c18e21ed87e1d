/*
 * Resolver that holds a listenable future, a scheduled executor, a tag object, a flag and the long
 * given as delayMillis, and passes all of them with the completer to Futures.a once
 * CallbackToFutureAdapter attaches one.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.ScheduledExecutorService;

public final class e implements CallbackToFutureAdapter.Resolver {
    public final com.google.common.util.concurrent.b a;
    public final ScheduledExecutorService b;
    public final Object c;
    public final boolean d;
    public final long e;

    /**
     * The constructor takes the long first and the future last, while the fields list the future
     * first; callers must follow the parameter order.
     */
    public e(long delayMillis, ScheduledExecutorService scheduledExecutorService, Object tag, boolean flag, com.google.common.util.concurrent.b future) {
        this.a = future;
        this.b = scheduledExecutorService;
        this.c = tag;
        this.d = flag;
        this.e = delayMillis;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Futures.a(this.a, this.b, this.c, this.d, this.e, completer);
    }
}
