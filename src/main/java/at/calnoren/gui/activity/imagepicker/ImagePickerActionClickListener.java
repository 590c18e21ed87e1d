/*
 * Handles a click for one of two activities chosen by kind. For 0 the BsImagePickerActivity
 * finishes through finishWithImage(true); for any other kind the ItemVoucherActivity opens its
 * redeemed voucher's URL with a VIEW intent. Each branch calls Callback.onClick_ENTER before its
 * work and onClick_EXIT after it, on both the returning and the throwing path.
 */
package at.calnoren.gui.activity.imagepicker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.activity.item.voucher.ItemVoucherActivity;
import at.calnoren.mpccore.repo.models.MPCRedeemedItemVoucherResponse;

public final class ImagePickerActionClickListener implements View.OnClickListener {
    /**
     * Must match the target's class: 0 needs a BsImagePickerActivity and anything else an
     * ItemVoucherActivity, or the cast throws ClassCastException.
     */
    public final int kind;
    public final BaseActivity target;

    public ImagePickerActionClickListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.target = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        BaseActivity baseActivity = this.target;
        switch (i) {
            case 0:
                {
                    BsImagePickerActivity activity = (BsImagePickerActivity) baseActivity;
                    com.dynatrace.android.callback.Callback.onClick_ENTER(view);
                    try {
                        activity.finishWithImage(true);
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
                        // The && short-circuits, so getUrl is only called on a non-null voucher;
                        // with no voucher or no URL, uri stays null and the intent carries no
                        // data.
                        if (redeemedVoucher != null && (url = redeemedVoucher.getUrl()) != null) {
                            uri = Uri.parse(url);
                        } else {
                            uri = null;
                        }
                        // Any exception from startActivity reaches the catch, which still calls
                        // onClick_EXIT before rethrowing.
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
