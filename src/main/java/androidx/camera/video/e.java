/*
 * Runnable that holds a selector and three operands for three unrelated jobs. Selector 0 passes a
 * Recorder, a SurfaceRequest and a Timebase to Recorder.e. Selector 1 calls ActivityHandler.W with
 * the two strings and the handler. Any other value wraps the Runnable in c and the i$a in d into a
 * new androidx.core.location.a task of kind 3. It then passes that task to execute on field a of
 * the h object.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.core.location.a;

import com.adjust.sdk.ActivityHandler;
import com.google.firebase.concurrent.h;
import com.google.firebase.concurrent.i$a;

public final /* synthetic */ class e implements Runnable {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;
    public final /* synthetic */ Object c;
    public final /* synthetic */ Object d;

    public /* synthetic */ e(Object first, Object second, int taskType, Object third) {
        this.a = taskType;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Recorder.e((Recorder) this.b, (SurfaceRequest) this.c, (Timebase) this.d);
                return;
            case 1:
                ActivityHandler activityHandler = (ActivityHandler) this.b;
                // The argument order differs from the field order: c and d go first and the
                // handler stored in b goes last.
                ActivityHandler.W((String) this.c, (String) this.d, activityHandler);
                return;
            default:
                h executorHolder = (h) this.b;
                Runnable runnable = (Runnable) this.c;
                i$a pendingTask = (i$a) this.d;
                executorHolder.a.execute(new a(3, runnable, pendingTask));
                return;
        }
    }
}
