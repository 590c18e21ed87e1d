/*
 * Dispatches a view click by the kind code given at construction: kind 0 treats the target as the
 * payment activity and routes the click to its back-press dispatcher, and every other kind passes
 * the target, cast to a date picker, with the view to its static D method.
 */
package at.calnoren.gui.activity.payment;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class PaymentClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public PaymentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        int kind = this.kind;
        Object act = this.target;
        switch (kind) {
            case 0:
                // A target that is not this activity throws ClassCastException here.
                PrivatraPaymentActivity activity = (PrivatraPaymentActivity) act;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                MaterialDatePicker.D((MaterialDatePicker) act, it);
                return;
        }
    }
}
