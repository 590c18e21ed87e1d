package androidx.camera.core.imagecapture;

import android.content.Intent;
import android.graphics.Bitmap;

import at.calnoren.gui.activity.HomeActivity;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.tasks.h;
import com.google.firebase.iid.internal.a;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.h0;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.v1.d;
import com.google.firebase.perf.v1.n;

/**
 * A Runnable that dispatches a target and an argument by kind. Kind 0 gives a bitmap to a
 * picture-request helper, kind 1 starts an activity with an intent, and kind 2 passes ad revenue
 * to the activity handler. Kind 3 runs two instance-ID steps and then completes a task, and any
 * other kind builds a trace message and submits it tagged FOREGROUND_BACKGROUND.
 */
public final class w implements Runnable {
    public final Object argument;
    public final int kind;
    public final Object target;

    public w(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object x = this.argument;
        Object y = this.target;
        switch (kind) {
            default: {
                AppStartTrace trace = (AppStartTrace)y;
                n.a builder = (n.a)x;
                // The argument must be a trace builder; it is built at this point and passed on
                // with the FOREGROUND_BACKGROUND value of d.
                trace.b.c((n) builder.i(), d.FOREGROUND_BACKGROUND);
                return;
            }
            case 3: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                h task = (h)argument;
                h0 shared = FirebaseMessaging.l;
                // Calling getClass() makes a null target throw NullPointerException before the
                // task is touched.
                firebaseMessaging.getClass();
                // The task is completed with null only after both calls return. An exception from
                // either call fails the task instead, and break then ends run.
                try {
                    a instanceId = firebaseMessaging.b;
                    com.google.firebase.messaging.v.b(firebaseMessaging.a_4);
                    instanceId.b();
                    task.b(null);
                    return;
                }
                catch (Exception e) {
                    task.a(e);
                }
                break;
            }
            case 2: {
                ActivityHandler.q((ActivityHandler)y, (AdjustAdRevenue)x);
                return;
            }
            case 1: {
                HomeActivity activity = (HomeActivity) this.target;
                Intent intent = (Intent) this.argument;
                int i = HomeActivity.L;
                activity.startActivity(intent);
                return;
            }
            case 0: {
                TakePictureRequest.d((TakePictureRequest)y, (Bitmap)x);
            }
        }
    }
}
