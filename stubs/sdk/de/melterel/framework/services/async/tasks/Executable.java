// Stand-in for the work units of the Melterel coupon framework's background tasks (see
// BackgroundTask.java).
package de.melterel.framework.services.async.tasks;

public interface Executable {
    /** run() goes off the main thread; then runOnUiThread(), or onError() if run() threw. */
    interface BackgroundProcess {
        void run() throws Exception;

        void onError(Throwable failure);

        void runOnUiThread();
    }
}
