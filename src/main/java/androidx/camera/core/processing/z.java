/*
 * Consumer that routes each accepted value by kind: kind 0 passes the stored map and the
 * TransformationInfo to SurfaceProcessorNode.b, and any other kind passes the stored
 * FragmentActivity and the Intent to FragmentActivity.k.
 */
package androidx.camera.core.processing;

import android.content.Intent;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public final class z implements Consumer {
    // Selects the action performed by accept().
    public final int a;
    public final Object b;

    public z(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // The accepted value is cast per kind, so a kind 0 consumer must only receive
        // TransformationInfo values and any other kind only Intents.
        switch (this.a) {
            case 0:
                SurfaceProcessorNode.b((Map) this.b, (SurfaceRequest.TransformationInfo) obj);
                return;
            default:
                FragmentActivity.k((FragmentActivity) this.b, (Intent) obj);
                return;
        }
    }
}
