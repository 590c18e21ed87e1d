/*
 * On click, passes the barcode bytes captured at construction to the voucher activity's static
 * openBarcodeDetail, between the monitoring callback's enter and exit calls.
 */
package at.calnoren.gui.activity.item.voucher;

import android.view.View;

public final class VoucherBarcodeClickListener implements View.OnClickListener {
    public final ItemVoucherActivity activity;
    /**
     * Stored as given; no copy is made here.
     */
    public final byte[] barcode;

    public VoucherBarcodeClickListener(ItemVoucherActivity activity, byte[] barcode) {
        this.activity = activity;
        this.barcode = barcode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemVoucherActivity itemVoucherActivity = this.activity;
        int i = ItemVoucherActivity.DEFAULT_VALUE;
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            ItemVoucherActivity.openBarcodeDetail(itemVoucherActivity, this.barcode);
        } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        }
    }
}
