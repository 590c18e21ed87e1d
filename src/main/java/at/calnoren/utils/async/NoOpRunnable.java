/*
 * A Runnable whose run method does nothing.
 */
package at.calnoren.utils.async;

public final class NoOpRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
    }
}
