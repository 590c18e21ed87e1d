/*
 * On click, opens the redeemed voucher's URL with an ACTION_VIEW intent started from the voucher
 * activity, between the monitoring callback's enter and exit calls.
 */
package at.calnoren.gui.activity.item.voucher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.calnoren.mpccore.repo.models.MPCRedeemedItemVoucherResponse;

public final class OpenVoucherUrlListener implements View.OnClickListener {
    public final ItemVoucherActivity activity;

    public OpenVoucherUrlListener(ItemVoucherActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Uri uri;
        ItemVoucherActivity itemVoucherActivity = this.activity;
        int i = ItemVoucherActivity.DEFAULT_VALUE;
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            // The voucher is read at click time, not at construction, so a voucher stored after
            // the listener was set is still used.
            MPCRedeemedItemVoucherResponse mPCRedeemedItemVoucherResponse = itemVoucherActivity.redeemedVoucher;
            String url;
            // With no voucher or no URL, uri stays null and the intent is still started with no
            // data.
            if (mPCRedeemedItemVoucherResponse != null && (url = mPCRedeemedItemVoucherResponse.getUrl()) != null) {
                uri = Uri.parse(url);
            } else {
                uri = null;
            }
            itemVoucherActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
        } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        }
    }
}
