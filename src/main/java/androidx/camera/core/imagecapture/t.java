/*
 * A Runnable whose kind picks one of three jobs on a shared target. Kind 0 hands the target to a
 * picture-manager helper, kind 1 copies a marked key map into a snapshot and passes it on, and any
 * other kind builds an on-draw start-up trace, but only on its first run. The target must have the
 * type that its kind casts to, or run throws ClassCastException.
 */
package androidx.camera.core.imagecapture;

import com.google.firebase.crashlytics.internal.metadata.e;
import com.google.firebase.crashlytics.internal.metadata.p;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.l;
import com.google.firebase.perf.v1.n;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class t implements Runnable {
    public final int kind;
    public final Object target;

    public t(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TakePictureManager.a((TakePictureManager) target);
                return;
            case 1:
                p.a keysMap = (p.a) target;
                keysMap.b.set(null);
                Map snapshot = null;
                synchronized (keysMap) {
                    // The mark on a works as a pending flag: the metadata map is copied only while
                    // the mark is set, and it is then cleared with the same reference, so a second
                    // run sends nothing until the map is marked again.
                    if (keysMap.a.isMarked()) {
                        e metadata = (e) keysMap.a.getReference();
                        synchronized (metadata) {
                            // The copy is made while holding the metadata lock, so the
                            // unmodifiable snapshot does not change with later writes to the map.
                            snapshot = Collections.unmodifiableMap(new HashMap<>(metadata.a));
                        }
                        keysMap.a.set(keysMap.a.getReference(), false);
                    }
                }
                // Snapshot stays null when nothing was marked, and then nothing is passed on; the
                // hand-off runs outside both locks.
                if (snapshot != null) {
                    p owner = keysMap.this$0;
                    owner.a.h(owner.c, snapshot, keysMap.c);
                    return;
                }
                return;

            default:
                AppStartTrace appStartTrace = (AppStartTrace) target;
                n.a traceBuilder = appStartTrace.d;
                // Timer q acts as a once-only guard: the first run creates it and records the
                // trace, and any later run finds it set and does nothing.
                if (appStartTrace.q == null) {
                    appStartTrace.q = new Timer();
                    n.a onDrawTrace = n.Q();
                    onDrawTrace.p("_experiment_onDrawFoQ");
                    onDrawTrace.n(appStartTrace.b().a);
                    onDrawTrace.o(appStartTrace.b().b(appStartTrace.q));
                    n onDraw = (n) onDrawTrace.i();
                    traceBuilder.l(onDraw);
                    // The second child trace is added only when g is set; it uses the same start
                    // value as the on-draw trace and ends at appStartTrace.a().
                    if (appStartTrace.g != null) {
                        n.a classLoadTrace = n.Q();
                        classLoadTrace.p("_experiment_procStart_to_classLoad");
                        classLoadTrace.n(appStartTrace.b().a);
                        classLoadTrace.o(appStartTrace.b().b(appStartTrace.a()));
                        n classLoad = (n) classLoadTrace.i();
                        traceBuilder.l(classLoad);
                    }
                    // The boolean E is stored as the text "true" or "false" under the
                    // systemDeterminedForeground key.
                    String str = appStartTrace.E ? "true" : "false";

                    traceBuilder.k();
                    n.B(((n)traceBuilder.b_3)).put("systemDeterminedForeground", str);
                    traceBuilder.m(appStartTrace.y, "onDrawCount");
                    l detail = appStartTrace.r.a();
                    traceBuilder.k();
                    n.C(((n)traceBuilder.b_3), detail);
                    appStartTrace.e(traceBuilder);
                }

        }
    }

}
