/*
 * Pairs each scheduled task with a second task of the same delay that cancels the whole timer.
 */
package at.privatra.sdk.ui;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A one-shot timer: its thread is a daemon and ends once the scheduled task has run, so a timer
 * made for a single delay leaves no thread behind.
 */
public class BCUtilAdvancedTimer extends Timer {

    public BCUtilAdvancedTimer() {
        super(true);
    }

    @Override
    public void schedule(final TimerTask task, long delay) {
        super.schedule(task, delay);
        // After this runs the timer is cancelled, and any further schedule call throws
        // IllegalStateException.
        super.schedule(new TimerTask() {
            @Override
            public void run() {
                BCUtilAdvancedTimer.this.cancel();
            }
        }, delay);
    }
}
