/*
 * Bottom-sheet dialog asking the user to rate the app. The like button opens the store page when a
 * market URL is configured, and the dislike button opens a feedback mail; both then close the
 * sheet. The static shouldRatePopupBeShown gates the sheet: it returns true once, when the popup
 * has not been shown and either a count has reached 15 or 20 whole days have passed since the
 * recorded first start.
 */
package at.calnoren.gui.activity.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.data.BundleSettings;
import at.calnoren.data.share.ShareUtil;
import at.calnoren.mobilepocket.R;

import java.util.Date;

public class RateAlertFragment extends BottomSheetDialogFragment {

    private RateAlertDismissListener dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_alert_rate, container, false);

        final Context context = rootView.getContext();

        // An empty or missing market URL only skips the store page; the sheet still closes.
        rootView.findViewById(R.id.layout_alert_rate_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String marketUrl = MobilePocketApplication.getMarketUrl();

                if (!TextUtils.isEmpty(marketUrl)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                }

                dismiss();
            }
        });

        rootView.findViewById(R.id.layout_alert_rate_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a mail to the support address, with the rate-settings string as subject
                // and the signature text built by ShareUtil as body.
                ShareUtil.shareMail(context,
                        new String[]{"contact@support.example"},
                        getString(at.calnoren.common.R.string.settings_rate),
                        ShareUtil.getSignatureBody(context));

                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When the dialog closes while the fragment is resumed, dismiss() also removes the
        // fragment; the listener is notified in every case.
        if (this.isResumed()) {
            this.dismiss();
        }

        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    public void setOnDismissListener(RateAlertDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface RateAlertDismissListener {
        void onDismiss();
    }

    /**
     * Sets the shown flag before returning true, so later calls return false for as long as
     * BundleSettings keeps that flag. The count and the day check are alternatives; either one is
     * enough.
     */
    public static boolean shouldRatePopupBeShown() {
        if (!BundleSettings.isRatePopupAlreadyShown() &&
                (hasReachedRateCount() || hasWaitedEnoughDays())) {

            BundleSettings.setRatePopupAlreadyShown(true);

            return true;
        }

        return false;
    }

    private static boolean hasReachedRateCount() {
        int ratePopupCount = BundleSettings.getRatePopupCount();

        if (ratePopupCount >= 15) {
            return true;
        }

        return false;
    }

    private static boolean hasWaitedEnoughDays() {
        // whole days since the first recorded app start
        long days = (new Date().getTime() - BundleSettings.getRatePopupFirstAppStart()) / (24 * 3600 * 1000);

        // For example, a first start 20.9 days ago gives days = 20 after integer division by
        // 86,400,000 ms, so the check passes; 19.9 days gives 19 and it fails.
        if (days >= 20) {
            return true;
        }

        return false;
    }
}
