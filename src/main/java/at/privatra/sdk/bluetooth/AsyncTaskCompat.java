/*
 * Stateless static helper that passes a task and its arguments to executeOnExecutor on the shared
 * thread pool, instead of running tasks one after another.
 */
package at.privatra.sdk.bluetooth;

import at.privatra.sdk.core.BCBackgroundTask;

/**
 * Starts a background task on the SDK's shared pool, so that tasks run side by side.
 */
final class AsyncTaskCompat {

    private AsyncTaskCompat() {
    }

    @SuppressWarnings("unchecked")
    static void executeParallel(BCBackgroundTask task, Object... params) {
        task.executeOnExecutor(BCBackgroundTask.Companion.getTHREAD_POOL_EXECUTOR(), params);
    }
}
