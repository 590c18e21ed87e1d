/*
 * Runnable that holds a selector and one target. Selector 0 passes an Encoder to Recorder.j. Any
 * other value records a single timing point on an AppStartTrace. It creates timer o and stores two
 * values in the trace's builder: field a of b(), and the result of b().b(o). It then hands that
 * builder to the trace's e.
 */
package androidx.camera.video;

import androidx.camera.video.internal.encoder.Encoder;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.n;

public final /* synthetic */ class p implements Runnable {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ p(Object target, int taskType) {
        this.a = taskType;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Recorder.j((Encoder) this.b);
                return;
            default:
                AppStartTrace appStartTrace = (AppStartTrace) this.b;
                n.a builder = appStartTrace.d;
                // Only the first run creates timer o. Later runs find it non-null and do nothing,
                // so the values are written once.
                if (appStartTrace.o == null) {
                    appStartTrace.o = new Timer();
                    builder.n(appStartTrace.b().a);
                    // The second value is computed from b() and the timer just created, so the
                    // timer must exist before this line.
                    builder.o(appStartTrace.b().b(appStartTrace.o));
                    appStartTrace.e(builder);
                    return;
                }
                return;
        }
    }
}
