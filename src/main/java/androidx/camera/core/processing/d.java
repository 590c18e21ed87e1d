/*
 * Carries three objects and a kind so that a three-argument static call can be posted as a
 * Runnable: kind 0 calls DefaultSurfaceProcessor.m with a processor and two runnables, and any
 * other kind calls ActivityHandler.S with a handler, an event and a purchase verification
 * listener.
 */
package androidx.camera.core.processing;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnPurchaseVerificationFinishedListener;

public final class d implements Runnable {
    // Selects the action performed by run().
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The kind is the third parameter, between the second and third objects.
     */
    public d(Object first, Object second, int kind, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.m((DefaultSurfaceProcessor) this.b, (Runnable) this.c, (Runnable) this.d);
                return;
            default:
                ActivityHandler.S((ActivityHandler) this.b, (AdjustEvent) this.c, (OnPurchaseVerificationFinishedListener) this.d);
                return;
        }
    }
}
