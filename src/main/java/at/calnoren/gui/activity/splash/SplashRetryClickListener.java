/*
 * Dialog button handler that retries splash startup by resetting the view model's forced-update
 * flag and starting its tasks again.
 */
package at.calnoren.gui.activity.splash;

import android.content.DialogInterface;

public final class SplashRetryClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashRetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashViewModel viewModel = activity.getViewModel();
        // The flag is reset before startTasks is called, so the new run sees it false.
        viewModel.enforceUpdate = false;
        viewModel.startTasks();
    }
}
