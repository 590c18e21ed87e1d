/*
 * A page fragment whose view is only the gradient layout, inflated without attaching it to the
 * container; it inherits the base fragment's helpers.
 */
package at.privatra.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The {@link androidx.fragment.app.Fragment} with gradient background
 */

public class BCFragmentGradient extends BCFragmentBase {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.privatra_sdk_ui_fragment_gradient, container, false);
    }
}
