/*
 * Runs one of two deferred actions by kind: kind 0 closes a DeferrableSurface, and any other kind
 * calls AndroidComposeView.b with a compose view.
 */
package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.compose.ui.platform.AndroidComposeView;

public final class s implements Runnable {
    // Selects the action performed by run().
    public final int a;
    /**
     * Must be a DeferrableSurface for kind 0 and an AndroidComposeView for any other kind.
     */
    public final Object b;

    public s(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ((DeferrableSurface) this.b).close();
                return;
            default:
                AndroidComposeView.b((AndroidComposeView) this.b);
                return;
        }
    }
}
