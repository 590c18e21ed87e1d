/*
 * Inflates its own layout and adds nothing else to BCFragmentBase; the public no-argument
 * constructor lets the framework recreate it.
 */
package at.privatra.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BCFragmentTransparent extends BCFragmentBase {

    public BCFragmentTransparent() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.privatra_sdk_ui_fragment_transparent, container, false);
    }
}
