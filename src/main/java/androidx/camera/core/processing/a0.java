/*
 * Runs one of three deferred tasks picked by kind, each casting the two stored objects to what
 * that kind expects. Kind 0 passes a SurfaceRequest to a SurfaceProcessorWithExecutor. Kind 1
 * passes a bundle and a string to a new r built on the current context. Any other kind takes a
 * reading from h at the given Timer and appends it to the b_3 list when it is not null.
 */
package androidx.camera.core.processing;

import android.content.Context;
import android.os.Bundle;

import androidx.camera.core.SurfaceRequest;

import com.facebook.appevents.r;
import com.facebook.l;
import com.google.firebase.perf.session.gauges.h;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.b;

public final class a0 implements Runnable {
    // Selects the action performed by run().
    public final int a_4;
    public final Object b;
    public final Object c;

    public a0(int kind, Object first, Object second) {
        this.a_4 = kind;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a_4) {
            case 0:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) this.b, (SurfaceRequest) this.c);
                return;
            case 1:
                String str = (String) this.b;
                Bundle bundle = (Bundle) this.c;
                // When this check on the codeless class returns true nothing runs; otherwise any
                // throwable from the body goes to the sibling handler instead of escaping run().
                if (com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.codeless.a.class)) {
                    return;
                }
                try {
                    Context context = l.a();
                    new r(context, null).d(bundle, str);
                    return;
                } catch (Throwable throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(com.facebook.appevents.codeless.a.class, throwable);
                    return;
                }
            default:
                h gauges = (h) this.b;
                b reading = gauges.b((Timer) this.c);
                // A null reading is dropped, so the list only ever receives non-null values.
                if (reading == null) {
                    return;
                }
                gauges.b_3.add(reading);
                return;
        }
    }
}
