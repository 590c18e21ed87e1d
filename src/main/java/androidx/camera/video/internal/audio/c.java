/*
 * Runnable that holds a selector and one target object. Selectors 0 to 2 pass the target to a
 * static helper on AudioSource, AndroidContentCaptureManager or QueryInterceptorStatement. Any
 * other value treats the target as a Lottie e0 and updates its layer p while holding the e0's
 * semaphore Y.
 */
package androidx.camera.video.internal.audio;

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.room.QueryInterceptorStatement;

import com.airbnb.lottie.e0;

import java.util.concurrent.Semaphore;

public final /* synthetic */ class c implements Runnable {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ c(Object target, int taskType) {
        this.a = taskType;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                AudioSource.g((AudioSource) this.b);
                return;
            case 1:
                AndroidContentCaptureManager.a((AndroidContentCaptureManager) this.b);
                return;
            case 2:
                QueryInterceptorStatement.c((QueryInterceptorStatement) this.b);
                return;
            default:
                e0 drawable = (e0) this.b;
                Semaphore semaphore = drawable.Y;
                com.airbnb.lottie.model.layer.c layer = drawable.p;
                // Without a layer the task returns before the semaphore is touched.
                if (layer == null) {
                    return;
                }
                try {
                    // layer.r receives the value of b_3.c() only after the semaphore is acquired.
                    // If the thread is interrupted while waiting, the task ends without calling
                    // layer.r.
                    semaphore.acquire();
                    layer.r(drawable.b_3.c());
                    return;
                } catch (InterruptedException e) {
                    return;
                } finally {
                    semaphore.release();
                }
        }
    }
}
