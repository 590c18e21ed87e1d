/*
 * Displays a payment amount taken from a BCPaymentValue parcel in the fragment arguments,
 * formatted and styled through BCUtilAmount. It registers itself as the tipping callback on
 * BCFragmentCard, so later tip changes overwrite the shown amount. Getters fall back to 0 or null
 * when no parcel was supplied.
 */
package at.privatra.sdk.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BCFragmentPaymentValue extends BCFragmentBase implements BCFragmentCard.BCTippingCallback {

    private TextView amountTextView;

    private BCPaymentValue paymentValue;


    /**
     * Inflates layout for fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.privatra_sdk_ui_fragment_payment_value, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            paymentValue = getArguments().getParcelable("EXTRA_PAYMENT_VALUE_DATA");
        }

        setupViews();
    }

    private void setupViews() {
        // Registered before the amount is first shown; from then on each valueChanged call
        // replaces the text that showAmount set.
        BCFragmentCard.setTippingCallback(this);

        amountTextView = (TextView) getView().findViewById(R.id.fragment_payment_value_amount);
        showAmount();
    }

    private int getTotalAmount() {
        return paymentValue != null ? paymentValue.getAmount() : 0;
    }

    protected int getAmount() {
        return paymentValue != null ? paymentValue.getAmount() : 0;
    }

    protected int getCurrentTipAmount() {
        return paymentValue != null ? getTotalAmount() - paymentValue.getAmount() : 0;
    }

    private void showAmount() {
        // The int total goes through BCUtilAmount.format with the flag set, then formatToSpan.
        // With no parcel, 0 is formatted.
        String amountFormatted =
                BCUtilAmount.format(getContext(), getTotalAmount(), true);
        Spannable sb =
                BCUtilAmount.formatToSpan(amountFormatted);
        amountTextView.setText(sb);
    }

    protected String getCurrencySymbol() {
        return paymentValue != null ? paymentValue.getCurrencySymbol() : null;
    }

    protected String getMerchant() {
        return paymentValue != null ? paymentValue.getMerchant() : null;
    }

    /**
     * The new value arrives as a float and is formatted from its String.valueOf form. For example,
     * 12.5f is passed on as "12.5", unlike the int that showAmount formats.
     */
    @Override
    public void valueChanged(float newValue) {
        String amountFormatted = BCUtilAmount.format(getContext(), String.valueOf(newValue), true);

        final Spannable sb =
                BCUtilAmount.formatToSpan(amountFormatted);
        amountTextView.setText(sb);
    }
}
