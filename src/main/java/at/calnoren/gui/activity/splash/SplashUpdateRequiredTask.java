/*
 * Runnable that replaces the splash view model's state with an update-required error holding the
 * given exception.
 */
package at.calnoren.gui.activity.splash;

import at.calnoren.mpccore.error.MPCException;

public final class SplashUpdateRequiredTask implements Runnable {
    public final SplashViewModel viewModel;
    public final MPCException exception;

    public SplashUpdateRequiredTask(SplashViewModel viewModel, MPCException exception) {
        this.viewModel = viewModel;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // The state is built inside run, so it is published only when the task actually executes.
        viewModel.state.setValue(new SplashViewModel.SplashState(
                SplashViewModel.ErrorType.ERROR_UPDATE_REQUIRED, exception));
    }
}
