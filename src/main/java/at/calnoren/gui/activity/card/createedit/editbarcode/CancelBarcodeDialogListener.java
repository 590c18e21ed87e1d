/*
 * Dialog button handler that cancels its dialog, ignoring which button was pressed.
 */
package at.calnoren.gui.activity.card.createedit.editbarcode;

import android.content.DialogInterface;

public final class CancelBarcodeDialogListener implements DialogInterface.OnClickListener {
    public CancelBarcodeDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Ensures EditBarcodeActivity is initialized.
        int stable = EditBarcodeActivity.$stable;
        // cancel() rather than dismiss(), so any OnCancelListener registered on the dialog also
        // runs.
        dialogInterface.cancel();
    }
}
