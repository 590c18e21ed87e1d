/*
 * Runnable that starts the view model's TASK_INIT_APP task when run, so app initialization can be
 * posted as a plain task.
 */
package at.calnoren.gui.activity.splash;

public final class SplashInitTask implements Runnable {
    public final SplashViewModel viewModel;

    public SplashInitTask(SplashViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        viewModel.runTask(SplashTask.TASK_INIT_APP);
    }
}
