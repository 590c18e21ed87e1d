/*
 * Runnable that holds a selector and one target. Selector 0 passes a Recorder to Recorder.k.
 * Selector 1 asks a SplashViewModel to run TASK_INIT_APP. Any other value passes an
 * ActivityHandler to ActivityHandler.a.
 */
package androidx.camera.video;

import at.calnoren.gui.activity.splash.SplashTask;
import at.calnoren.gui.activity.splash.SplashViewModel;

import com.adjust.sdk.ActivityHandler;

public final /* synthetic */ class l implements Runnable {
    public final /* synthetic */ int a_4;
    public final /* synthetic */ Object b;

    public /* synthetic */ l(Object target, int taskType) {
        this.a_4 = taskType;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a_4) {
            case 0:
                Recorder.k((Recorder) this.b);
                return;
            case 1:
                SplashViewModel splashViewModel = (SplashViewModel) this.b;
                // runTask receives the TASK_INIT_APP task directly, with no other input.
                splashViewModel.runTask(SplashTask.TASK_INIT_APP);
                return;
            default:
                ActivityHandler.a((ActivityHandler) this.b);
                return;
        }
    }
}
