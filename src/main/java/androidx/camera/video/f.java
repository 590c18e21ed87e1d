/*
 * Runnable that holds a selector and two operands. Selector 0 passes a Recorder and a
 * VideoOutput.SourceState to Recorder.g. Any other value installs a one-shot preview callback on
 * the camera held by the manager c of the given camera object d. It does this by storing the k$b
 * callback in the manager's reusable holder l and registering that holder with
 * Camera.setOneShotPreviewCallback.
 */
package androidx.camera.video;

import android.hardware.Camera;

import com.journeyapps.barcodescanner.k$b;

public final /* synthetic */ class f implements Runnable {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;
    public final /* synthetic */ Object c;

    public /* synthetic */ f(int taskType, Object target, Object argument) {
        this.a = taskType;
        this.b = target;
        this.c = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Recorder.g((Recorder) this.b, (VideoOutput.SourceState) this.c);
                return;
            default:
                com.journeyapps.barcodescanner.camera.d cameraInstance = (com.journeyapps.barcodescanner.camera.d) this.b;
                k$b previewCallback = (k$b) this.c;
                com.journeyapps.barcodescanner.camera.e manager = cameraInstance.c;
                Camera camera = manager.a_4;
                // The callback is installed only when the manager's Camera is non-null and its
                // flag e is true. Otherwise the request is dropped silently and no frame is
                // delivered.
                if (camera != null && manager.e) {
                    com.journeyapps.barcodescanner.camera.e.a callbackHolder = manager.l;
                    // Holder l is a field of the manager, so each run overwrites the callback
                    // stored by an earlier one before the holder is registered. Android delivers
                    // one preview frame and then clears the registration.
                    callbackHolder.a = previewCallback;
                    camera.setOneShotPreviewCallback(callbackHolder);
                    return;
                }
                return;
        }
    }
}
