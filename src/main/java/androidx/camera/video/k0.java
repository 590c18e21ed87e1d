/*
 * Holder of two operands that serves two roles. attachCompleter passes a VideoCapture, a
 * SessionConfig.Builder and the completer to VideoCapture.f and returns its result. a() reads the
 * same fields as an n settings object and an application id string. It schedules an e1 task once
 * on the executor from com.facebook.l.c(), but only when the settings flag g and the b0.h check
 * both hold.
 */
package androidx.camera.video;

import androidx.appcompat.widget.e1;
import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.facebook.internal.instrument.crashshield.a;
import com.facebook.internal.n;

public final /* synthetic */ class k0 implements CallbackToFutureAdapter.Resolver {
    public final /* synthetic */ Object a_4;
    public final /* synthetic */ Object b_3;

    public /* synthetic */ k0(Object first, Object second) {
        this.a_4 = first;
        this.b_3 = second;
    }

    // Schedules the setup task once, when both the given settings and the user setting allow it.
    public void a() {
        // In a() the fields are read in the reverse roles: b_3 is the id string and a_4 is the
        // settings.
        String applicationId = (String) this.b_3;
        n settings = (n) this.a_4;
        if (!a.b(com.facebook.appevents.codeless.b.class)) {
            try {
                boolean setupEnabled = false;
                // A null settings object counts as disabled, so nothing is scheduled.
                boolean settingsEnabled = settings != null && settings.g;
                com.facebook.l sdkInstance = com.facebook.l.a_4;
                com.facebook.b0 settingManager = com.facebook.b0.a_4;
                // setupEnabled stays false when a.b returns true for the b0 class or when e() or
                // h.a() throws. In that case the task is not scheduled.
                if (!a.b(com.facebook.b0.class)) {
                    try {
                        com.facebook.b0.a_4.e();
                        setupEnabled = com.facebook.b0.h.a();
                    } catch (Throwable th2) {
                        a.a(com.facebook.b0.class, th2);
                    }
                }
                // Both conditions must be true. For example, settings with g true still schedule
                // nothing if b0.h.a() returns false.
                if (settingsEnabled && setupEnabled) {
                    com.facebook.appevents.codeless.b codelessInstance = com.facebook.appevents.codeless.b.a_4;
                    if (!a.b(codelessInstance)) {
                        try {
                            // Static flag h is set before execute, so later calls skip scheduling
                            // even while the first task is still pending.
                            if (!com.facebook.appevents.codeless.b.h) {
                                com.facebook.appevents.codeless.b.h = true;
                                // The task is an e1 of kind 3 that carries the application id.
                                com.facebook.l.c().execute(new e1(applicationId, 3));
                            }
                        } catch (Throwable th3) {
                            a.a(codelessInstance, th3);
                        }
                    }
                }
            } catch (Throwable th4) {
                a.a(com.facebook.appevents.codeless.b.class, th4);
            }
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The first field is cast to VideoCapture and the second to SessionConfig.Builder.
        return VideoCapture.f((VideoCapture) this.a_4, (SessionConfig.Builder) this.b_3, completer);
    }
}
