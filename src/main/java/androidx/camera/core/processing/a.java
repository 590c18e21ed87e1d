/*
 * Defers a call to DefaultSurfaceProcessor.a with a processor and a pending snapshot, so that it
 * can be posted to an executor and run there later.
 */
package androidx.camera.core.processing;

public final class a implements Runnable {
    public final DefaultSurfaceProcessor a;
    public final DefaultSurfaceProcessor.PendingSnapshot b;

    /**
     * The snapshot is taken as the AutoValue implementation but stored under the PendingSnapshot
     * type.
     */
    public a(DefaultSurfaceProcessor defaultSurfaceProcessor, AutoValue_DefaultSurfaceProcessor_PendingSnapshot autoValue_DefaultSurfaceProcessor_PendingSnapshot) {
        this.a = defaultSurfaceProcessor;
        this.b = autoValue_DefaultSurfaceProcessor_PendingSnapshot;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DefaultSurfaceProcessor.a(this.a, this.b);
    }
}
