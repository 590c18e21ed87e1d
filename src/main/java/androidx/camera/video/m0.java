/*
 * VideoOutput that answers every surface request with willNotProvideSurface, so it never supplies
 * a surface.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;

public final /* synthetic */ class m0 implements VideoOutput {
    @Override // androidx.camera.video.VideoOutput
    public final void onSurfaceRequested(SurfaceRequest request) {
        request.willNotProvideSurface();
    }
}
