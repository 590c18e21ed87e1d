/*
 * Dialog click listener that closes the voucher activity through closeWithAnimation, whichever
 * button is clicked.
 */
package at.calnoren.gui.activity.item.voucher;

import android.content.DialogInterface;

public final class VoucherDismissDialogListener implements DialogInterface.OnClickListener {
    public final ItemVoucherActivity activity;

    public VoucherDismissDialogListener(ItemVoucherActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = ItemVoucherActivity.DEFAULT_VALUE;
        // Closing goes through the activity's animated exit rather than a plain finish call.
        this.activity.closeWithAnimation();
    }
}
