/*
 * Dialog click handler whose action is picked by kind: 0 sends a UrlSchemeActivity home, and any
 * other value sets a cancelled result, closes the task's activities and halts the process.
 */
package at.calnoren.gui.activity.urlscheme;

import android.app.Activity;
import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Activity activity;

    public ExitClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                // Kind 0 needs the activity to be a UrlSchemeActivity, or this cast throws
                // ClassCastException.
                UrlSchemeActivity urlActivity = (UrlSchemeActivity) activity;
                urlActivity.openHome();
                break;
            default:
                activity.setResult(Activity.RESULT_CANCELED);
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, and then System.exit ends the process.
                activity.finishAffinity();
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}
