/*
 * View click handler that asks the stored CardContactActivity to call its contact phone number.
 */
package at.calnoren.gui.activity.card.detail;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ContactClickListener implements View.OnClickListener {
    public final CardContactActivity activity;

    public ContactClickListener(CardContactActivity cardContactActivity) {
        this.activity = cardContactActivity;
    }

    @Override
    public final void onClick(View view) {
        CardContactActivity activity = this.activity;
        // Ensures CardContactActivity is initialized.
        int stable = CardContactActivity.$stable;
        // Dynatrace user-action instrumentation around the click.
        Callback.onClick_ENTER(view);
        // onClick_EXIT runs on both the normal and the throwing path, so each ENTER gets its EXIT
        // and the exception still reaches the caller.
        try {
            activity.callContactPhoneNumber();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
