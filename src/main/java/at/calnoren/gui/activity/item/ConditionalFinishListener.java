/*
 * Dialog click listener that finishes the activity only when it was built with finishOnClick set
 * to true; otherwise a click adds nothing beyond the dialog's own handling.
 */
package at.calnoren.gui.activity.item;

import android.content.DialogInterface;

import at.calnoren.gui.activity.base.BaseActivity;

public final class ConditionalFinishListener implements DialogInterface.OnClickListener {
    public final boolean finishOnClick;
    public final BaseActivity activity;

    public ConditionalFinishListener(boolean finishOnClick, BaseActivity activity) {
        this.finishOnClick = finishOnClick;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        // Which button was clicked is ignored; only the flag fixed at construction decides.
        if (this.finishOnClick) {
            this.activity.finish();
        }
    }
}
