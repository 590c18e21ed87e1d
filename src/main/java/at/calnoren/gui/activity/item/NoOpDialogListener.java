/*
 * Dialog click listener that does nothing, for buttons whose only effect is the dialog's own
 * dismissal.
 */
package at.calnoren.gui.activity.item;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
    }
}
