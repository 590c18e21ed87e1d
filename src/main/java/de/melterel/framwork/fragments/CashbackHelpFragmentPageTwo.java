/*
 * Shows the second help page and lets a tap anywhere on it act like back on the redemption
 * activity. The tap finds that activity through the container ViewPager and its
 * CashbackHelpFragmentAdapter. Once the activity exists, a BackgroundTask decodes the overlay
 * drawable into overlayBitmap, and its runOnUiThread callback fades the bitmap into helpImageView.
 * The view field from onCreateView and the bitmap field from run are the state shared between
 * these steps.
 */
package de.melterel.framwork.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import de.melterel.melterel_framework_lib.R;
import de.melterel.framework.controller.redemption.CashbackRedemption;
import de.melterel.framework.services.async.tasks.BackgroundTask;
import de.melterel.framework.services.async.tasks.Executable;

public class CashbackHelpFragmentPageTwo extends Fragment {

    static CashbackHelpFragmentPageTwo newInstance() {
        return new CashbackHelpFragmentPageTwo();
    }

    ImageView helpImageView;
    Bitmap overlayBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.cashback_help_page_two_layout, container, false);

        // Kept in a field so the later runOnUiThread callback can set the decoded bitmap on it.
        helpImageView = (ImageView) v.findViewById(R.id.cashback_redemption_help);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container is the parent given to inflate. A tap only goes back when it is a
                // ViewPager whose adapter is a CashbackHelpFragmentAdapter holding a non-null
                // activity; in every other case the tap is ignored.
                if (container instanceof ViewPager) {
                    PagerAdapter adapter = ((ViewPager) container).getAdapter();
                    if (adapter instanceof CashbackHelpFragmentAdapter) {
                        CashbackRedemption redemption = ((CashbackHelpFragmentAdapter) adapter).getCashbackRedemptionActivity();
                        if (redemption != null) {
                            redemption.onBackPressed();
                        }
                    }

                }
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        new BackgroundTask(new Executable.BackgroundProcess() {
            @Override
            public void run() throws Exception {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cashback_redemption_overlay_two);
            }

            @Override
            public void onError(Throwable failure) {
                // A failed decode is only printed; overlayBitmap stays null, so the UI callback
                // leaves the image unset.
                failure.printStackTrace();
            }

            @Override
            public void runOnUiThread() {
                // Skips the update when the view was never bound or decoding produced no bitmap.
                if (helpImageView != null && overlayBitmap != null) {
                    helpImageView.setImageBitmap(overlayBitmap);
                    // Fades from fully transparent to opaque over 400 ms; setFillAfter keeps the
                    // opaque end state instead of reverting once the animation ends.
                    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(400);
                    anim.setFillAfter(true);
                    helpImageView.startAnimation(anim);
                }
            }
        }, null, false).execute();
    }
}
