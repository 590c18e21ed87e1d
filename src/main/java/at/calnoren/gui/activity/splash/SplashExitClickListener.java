/*
 * Dialog button handler that finishes the splash activity, whichever button was pressed.
 */
package at.calnoren.gui.activity.splash;

import android.app.Activity;
import android.content.DialogInterface;

public final class SplashExitClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        // Any Exception from finish is swallowed so the click never throws; the dialog and button
        // arguments are not used.
        try {
            activity.finish();
        } catch (Exception e) {
            // ignore
        }
    }
}
