/*
 * Shows a single text passed in the fragment arguments under EXTRA_SELECTION_TEXT, defaulting to
 * an empty string when the key is absent.
 */
package at.privatra.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BCFragmentSelection extends BCFragmentBase {

    public final static String EXTRA_SELECTION_TEXT = "EXTRA_SELECTION_TEXT";

    private String text;
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.privatra_sdk_ui_fragment_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            text = getArguments().getString(EXTRA_SELECTION_TEXT, "");
        }

        setupTextView();
    }


    private void setupTextView() {
        textView = (TextView) getView().findViewById(R.id.fragment_selection_text);

        // Without arguments, text stays null and is never set, so the layout's own text remains.
        if (getArguments() != null) {
            textView.setText(text);
        }
    }
}
