/*
 * Handles a click for one of two activities chosen by kind. For 0 the BsImagePickerActivity simply
 * finishes; for any other kind the ItemVoucherActivity opens its redeemed voucher's URL with a
 * VIEW intent, the same steps as ImagePickerActionClickListener's default branch. Each branch
 * brackets its work with Callback.onClick_ENTER and onClick_EXIT, calling EXIT on both the
 * returning and the throwing path.
 */
package at.calnoren.gui.activity.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.activity.item.voucher.ItemVoucherActivity;
import at.calnoren.mpccore.repo.models.MPCRedeemedItemVoucherResponse;

public final class ImagePickerCloseClickListener implements View.OnClickListener {
    /**
     * 0 needs the owner to be a BsImagePickerActivity, and anything else an ItemVoucherActivity.
     */
    public final int kind;
    public final BaseActivity owner;

    public ImagePickerCloseClickListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.owner = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        BaseActivity baseActivity = this.owner;
        switch (i) {
            case 0:
                {
                    // Only finish() from Activity is used, but the cast still checks the class and
                    // throws ClassCastException for any other activity.
                    Activity activity = (BsImagePickerActivity) baseActivity;
                    com.dynatrace.android.callback.Callback.onClick_ENTER(view);
                    try {
                        activity.finish();
                        com.dynatrace.android.callback.Callback.onClick_EXIT();
                        return;
                    } catch (Throwable e) {
                        com.dynatrace.android.callback.Callback.onClick_EXIT();
                        throw e;
                    }
                }
            default:
                {
                    ItemVoucherActivity activity = (ItemVoucherActivity) baseActivity;
                    com.dynatrace.android.callback.Callback.onClick_ENTER(view);
                    try {
                        MPCRedeemedItemVoucherResponse redeemedVoucher = activity.redeemedVoucher;
                        String url;
                        Uri uri;
                        // getUrl is reached only when the voucher is non-null; a null voucher or
                        // URL leaves uri null, so the VIEW intent has no data.
                        if (redeemedVoucher != null && (url = redeemedVoucher.getUrl()) != null) {
                            uri = Uri.parse(url);
                        } else {
                            uri = null;
                        }
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        com.dynatrace.android.callback.Callback.onClick_EXIT();
                        return;
                    } catch (Throwable e) {
                        com.dynatrace.android.callback.Callback.onClick_EXIT();
                        throw e;
                    }
                }
        }
    }
}
