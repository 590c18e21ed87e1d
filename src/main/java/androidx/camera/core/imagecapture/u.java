/*
 * A Runnable that forwards a stored target and argument to one of four calls chosen by kind. Kinds
 * 0, 1 and 2 call static helpers of the picture manager, surface processor and activity handler,
 * and any other kind calls a() on the target. Each branch casts both fields, so they must match
 * the kind.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.processing.DefaultSurfaceProcessor;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.OnIsEnabledListener;
import com.google.firebase.remoteconfig.interop.rollouts.c;
import com.google.firebase.remoteconfig.interop.rollouts.f;

public final class u implements Runnable {
    public final Object argument;
    public final int kind;
    public final Object target;

    /**
     * The second constructor argument is stored as target and the third as argument, so callers
     * pass the receiver before its input.
     */
    public u(int n, Object object, Object target) {
        this.kind = n;
        this.target = object;
        this.argument = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Any kind other than 0, 1 or 2 lands here, including negative values.
            default: {
                ((f)this.target).a((c) this.argument);
                return;
            }
            case 2: {
                ActivityHandler.f((ActivityHandler)this.target, (OnIsEnabledListener)this.argument);
                return;
            }
            case 1: {
                DefaultSurfaceProcessor.g((DefaultSurfaceProcessor)this.target, (SurfaceOutput)this.argument);
                return;
            }
            case 0: {
                TakePictureManager.b((TakePictureManager)this.target, (RequestWithCallback)this.argument);
            }
        }
    }
}
