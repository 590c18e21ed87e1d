/*
 * Dialog click listener that ends the voucher screen through the activity's closeWithAnimation,
 * regardless of which button was pressed.
 */
package at.calnoren.gui.activity.item.voucher;

import android.content.DialogInterface;

public final class VoucherRetryDialogListener implements DialogInterface.OnClickListener {
    public final ItemVoucherActivity activity;

    public VoucherRetryDialogListener(ItemVoucherActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = ItemVoucherActivity.DEFAULT_VALUE;
        // No retry work happens here; the click only runs the animated close.
        this.activity.closeWithAnimation();
    }
}
