/*
 * Lets the no-argument static call DefaultSurfaceProcessor.j be posted as a Runnable.
 */
package androidx.camera.core.processing;

public final class m implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        DefaultSurfaceProcessor.j();
    }
}
