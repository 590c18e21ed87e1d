/*
 * A Runnable holding up to three operands, target, argument and extra, and a kind that selects one
 * of four calls. The constructor takes kind third, between argument and extra, so callers must
 * keep that order, and every branch casts all three operands to its own types.
 */
package androidx.room;

import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.firebase.perf.v1.g;
import com.google.firebase.perf.v1.j;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {
    public final Object argument;
    public final Object extra;
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, Object argument, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.n((QueryInterceptorDatabase) target, (String) argument, (Object[]) extra);
                return;
            case 1:
                WorkerUpdater.b((SettableFuture) target, (WorkManagerImpl) argument, (WorkRequest) extra);
                return;
            case 2:
                // A new builder from j.D() gets k called, then the metric is set through j.y on
                // its b_3, and the builder goes with state to transport.d; a fresh builder per run
                // keeps runs from sharing message state.
                com.google.firebase.perf.transport.f transport = (com.google.firebase.perf.transport.f) target;
                g metric = (g) argument;
                com.google.firebase.perf.v1.d state = (com.google.firebase.perf.v1.d) extra;
                j.a builder = j.D();
                builder.k();
                j.y(builder.b_3, metric);
                transport.d(builder, state);
                return;
            default:
                com.pushwoosh.f.a.c((AtomicBoolean) target, (com.pushwoosh.f.a.b) argument, (AtomicBoolean) extra);
                return;
        }
    }
}
