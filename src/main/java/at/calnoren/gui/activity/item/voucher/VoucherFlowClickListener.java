/*
 * On click, calls the voucher activity's static onDoneClicked with that activity, between the
 * monitoring callback's enter and exit calls.
 */
package at.calnoren.gui.activity.item.voucher;

import android.view.View;

public final class VoucherFlowClickListener implements View.OnClickListener {
    public final ItemVoucherActivity activity;

    public VoucherFlowClickListener(ItemVoucherActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemVoucherActivity itemVoucherActivity = this.activity;
        int i = ItemVoucherActivity.DEFAULT_VALUE;
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            ItemVoucherActivity.onDoneClicked(itemVoucherActivity);
        } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        }
    }
}
