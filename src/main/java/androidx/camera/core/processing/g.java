/*
 * Runs one of two deferred actions by kind: kind 0 passes a Completer to
 * DefaultSurfaceProcessor.k, and any other kind asks a Recorder to try to service its pending
 * recording.
 */
package androidx.camera.core.processing;

import androidx.camera.video.Recorder;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class g implements Runnable {
    // Selects the action performed by run().
    public final int a;
    public final Object b;

    public g(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.k((CallbackToFutureAdapter.Completer) this.b);
                return;
            default:
                ((Recorder) this.b).tryServicePendingRecording();
                return;
        }
    }
}
