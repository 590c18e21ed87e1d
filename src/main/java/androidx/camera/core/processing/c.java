/*
 * Runs one of two deferred actions by kind: kind 0 tells a SurfaceRequest that no surface will be
 * provided, and any other kind calls ActivityHandler.C with an ActivityHandler.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;

import com.adjust.sdk.ActivityHandler;

public final class c implements Runnable {
    // Selects the action performed by run().
    public final int a;
    public final Object b;

    public c(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ((SurfaceRequest) this.b).willNotProvideSurface();
                return;
            default:
                ActivityHandler.C((ActivityHandler) this.b);
                return;
        }
    }
}
