/*
 * Shows a canceled payment. Once its view exists, it reads a BCPaymentDone from the
 * "EXTRA_PAYMENT_DONE_DATA" argument and copies its top, center and bottom texts into the header,
 * amount and merchant views.
 */
package at.privatra.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fragment zur Darstellung von Payment (Antworten)
 */


public class BCFragmentPaymentCanceled extends BCFragmentBase {

    private TextView headerView;
    private TextView amountView;
    private TextView merchantView;

    private BCPaymentDone paymentDone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.privatra_sdk_ui_fragment_payment_cancel, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            paymentDone = (BCPaymentDone) getArguments().getParcelable("EXTRA_PAYMENT_DONE_DATA");
        }

        bindViews();
    }

    /**
     * Must run after onCreateView, because the views are looked up through getView().
     */
    private void bindViews() {
        // grab references of views
        headerView = (TextView) getView().findViewById(R.id.fragment_payment_cancel_header);
        amountView = (TextView) getView().findViewById(R.id.fragment_payment_cancel_amount);
        merchantView = (TextView) getView().findViewById(R.id.fragment_payment_cancel_merchant);

        // If there are no arguments or no such parcelable, the views keep whatever text the layout
        // gives them.
        if (paymentDone != null) {
            headerView.setText(paymentDone.getTopText());
            amountView.setText(paymentDone.getCenterText());
            merchantView.setText(paymentDone.getBottomText());
        }
    }
}
