/*
 * A Runnable whose kind picks one of three calls, each pairing target with argument: a client with
 * a String array, an s with a String key and Boolean.FALSE, or an h with a Timer.
 */
package androidx.room;

import com.google.firebase.crashlytics.internal.common.s;
import com.google.firebase.perf.session.gauges.h;
import com.google.firebase.perf.util.Timer;

public final class SessionRunnable implements Runnable {
    public final Object argument;
    public final int kind;
    public final Object target;

    public SessionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MultiInstanceInvalidationClient$callback$1.A0((MultiInstanceInvalidationClient) target, (String[]) argument);
                return;
            case 1:
                ((s) target).c((String) argument, Boolean.FALSE);
                return;
            default:
                h collector = (h) target;
                // b may return null for this Timer; only a non-null result is added to b_3, so a
                // null leaves it unchanged.
                com.google.firebase.perf.v1.b metric = collector.b((Timer) argument);
                if (metric != null) {
                    collector.b_3.add(metric);
                    return;
                }
                return;
        }
    }
}
