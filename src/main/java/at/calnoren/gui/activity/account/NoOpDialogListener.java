package at.calnoren.gui.activity.account;

import android.content.DialogInterface;

import at.calnoren.gui.activity.card.createedit.SignUpCardActivity;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public NoOpDialogListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither branch does more than read a static flags field. The click has no further effect
        // here.
        switch (action) {
            case 0: {
                int flags = LoginActivity.flags;
                break;
            }
            default: {
                int flags = SignUpCardActivity.flags;
                break;
            }
        }
    }
}
