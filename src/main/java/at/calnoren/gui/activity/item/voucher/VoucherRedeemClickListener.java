/*
 * On click, closes the voucher activity through closeWithAnimation, between the monitoring
 * callback's enter and exit calls.
 */
package at.calnoren.gui.activity.item.voucher;

import android.view.View;

public final class VoucherRedeemClickListener implements View.OnClickListener {
    public final ItemVoucherActivity activity;

    public VoucherRedeemClickListener(ItemVoucherActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemVoucherActivity itemVoucherActivity = this.activity;
        int i = ItemVoucherActivity.DEFAULT_VALUE;
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            itemVoucherActivity.closeWithAnimation();
        } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        }
    }
}
