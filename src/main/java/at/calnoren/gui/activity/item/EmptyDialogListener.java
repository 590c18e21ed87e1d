/*
 * Dialog click listener whose click only reads a static field of ItemDetailNativeActivity and
 * changes no state.
 */
package at.calnoren.gui.activity.item;

import android.content.DialogInterface;

public final class EmptyDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = ItemDetailNativeActivity.NO_VALUE;
    }
}
