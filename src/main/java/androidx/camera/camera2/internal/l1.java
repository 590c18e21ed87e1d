/*
 * Runnable that branches on a fixed integer: kind 0 calls a static screen-flash hook of the
 * capture pipeline, and every other value calls a static camera-control hook.
 */
package androidx.camera.camera2.internal;

public final class l1 implements Runnable {
    public final int kind;

    public l1(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Camera2CapturePipeline.ScreenFlashTask.f();
                return;
            default:
                Camera2CameraControlImpl.b();
                return;
        }
    }
}
