/*
 * Dialog button handler that sets the owning reset listener's click count back to zero, whatever
 * button index it receives.
 */
package at.calnoren.gui.activity.settings;

import android.content.DialogInterface;

public final class ResetClickListener implements DialogInterface.OnClickListener {

    public final ResetAppClickListener owner;

    public ResetClickListener(ResetAppClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        owner.setClickCount(0);
    }
}
