// Stand-in for the background task of the Melterel coupon framework (see
// de/melterel/framework/MelterelManager.java): runs a process off the main thread, then its result
// or error step on the main thread, with a progress spinner over the given context if asked.
package de.melterel.framework.services.async.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BackgroundTask {
    private final Executable.BackgroundProcess process;
    private final Context context;
    private final boolean showProgress;

    public BackgroundTask(Executable.BackgroundProcess process, Context context, boolean showProgress) {
        this.process = process;
        this.context = context;
        this.showProgress = showProgress;
    }

    /** Called on the main thread. */
    public void execute() {
        final ProgressDialog progress = showProgress && context != null ? ProgressDialog.show(context, null, null, true) : null;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Throwable failure = null;
            try {
                process.run();
            } catch (Throwable t) {
                failure = t;
            }
            final Throwable error = failure;
            mainHandler.post(() -> {
                if (progress != null) {
                    progress.dismiss();
                }
                if (error == null) {
                    process.runOnUiThread();
                } else {
                    process.onError(error);
                }
            });
        }).start();
    }
}
