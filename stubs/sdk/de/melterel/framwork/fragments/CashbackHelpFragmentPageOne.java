// Stand-in for the first cashback help page of the Melterel coupon framework (see
// de/melterel/framework/MelterelManager.java; the second page is the tree's
// CashbackHelpFragmentPageTwo): it shows the page's help image.
package de.melterel.framwork.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.melterel.melterel_framework_lib.R;

public class CashbackHelpFragmentPageOne extends Fragment {
    static CashbackHelpFragmentPageOne newInstance() {
        return new CashbackHelpFragmentPageOne();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView helpImageView = new ImageView(inflater.getContext());
        helpImageView.setImageResource(R.drawable.cashback_redemption_overlay_one);
        return helpImageView;
    }
}
