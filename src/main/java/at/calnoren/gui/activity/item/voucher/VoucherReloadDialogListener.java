/*
 * Dialog click listener that closes the voucher activity with its animated exit, for whichever
 * button it is attached to.
 */
package at.calnoren.gui.activity.item.voucher;

import android.content.DialogInterface;

public final class VoucherReloadDialogListener implements DialogInterface.OnClickListener {
    public final ItemVoucherActivity activity;

    public VoucherReloadDialogListener(ItemVoucherActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = ItemVoucherActivity.DEFAULT_VALUE;
        // The button index is ignored; every click takes the same closeWithAnimation path.
        this.activity.closeWithAnimation();
    }
}
