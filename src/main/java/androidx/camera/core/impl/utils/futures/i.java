/*
 * Runnable whose two constructors fix its kind: one wraps a ScheduledFuture that run() hands to
 * Futures.b, the other wraps a GraphRequest callback and two long values that run() forwards to
 * it.
 */
package androidx.camera.core.impl.utils.futures;

import com.facebook.GraphRequest;

import java.util.concurrent.ScheduledFuture;

public final class i implements Runnable {
    // Selects the action performed by run().
    public final int a;
    public final Object b;
    // The progress values that kind 1 hands to the callback.
    public final long c;
    public final long d;

    public i(ScheduledFuture scheduledFuture) {
        this.a = 0;
        this.b = scheduledFuture;
        this.c = 0;
        this.d = 0;
    }

    /**
     * Kind 1 is set here, so run() casts the callback to GraphRequest.e, and a callback of any
     * other GraphRequest.b type fails with ClassCastException.
     */
    public i(GraphRequest.b callback, long first, long second) {
        this.a = 1;
        this.b = callback;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Futures.b((ScheduledFuture) this.b);
                return;
            default:
                ((GraphRequest.e) (GraphRequest.b) this.b).a(this.c, this.d);
                return;
        }
    }
}
