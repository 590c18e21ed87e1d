/*
 * A Runnable that carries a kind, a target and an argument and runs one of five actions. These are
 * a picture-request helper given an image, a view-transition helper given views, an activity
 * started with an intent, a task completed with the messaging result, or a() called on the target
 * for any other kind. Both fields are cast in each branch, so their types must match the kind.
 */
package androidx.camera.core.imagecapture;

import android.content.Intent;
import android.view.View;

import androidx.camera.core.ImageProxy;
import androidx.constraintlayout.motion.widget.ViewTransition;

import at.calnoren.gui.activity.HomeActivity;

import com.google.android.gms.tasks.h;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.h0;
import com.google.firebase.remoteconfig.interop.rollouts.c;
import com.google.firebase.remoteconfig.interop.rollouts.f;

public final class v implements Runnable {
    public final Object argument;
    public final int kind;
    public final Object target;

    public v(int kind, Object target, Object argument) {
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
            // Any kind outside 0 to 3 falls here, including negative values.
            default:
                ((f)y).a((c) x);
                return;
            case 3:
                FirebaseMessaging messaging = (FirebaseMessaging)y;
                h task = (h)x;
                h0 shared = FirebaseMessaging.l;
                // An exception thrown while getting the result fails the task through a() instead
                // of escaping run, so the failure reaches the task's listeners rather than the
                // executing thread.
                try {
                    task.b(messaging.a());
                } catch (Exception e) {
                    task.a(e);
                }
                return;
            case 2:
                HomeActivity activity = (HomeActivity) this.target;
                Intent intent = (Intent) this.argument;
                int i = HomeActivity.L;
                activity.startActivity(intent);
                return;
            case 1:
                ViewTransition.a((ViewTransition)y, (View[])x);
                return;
            case 0:
                TakePictureRequest.c((TakePictureRequest)y, (ImageProxy)x);
        }
    }
}
