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
        Callback.m(view);
        try {
            CardContactActivity.dialPhone(activity);
            // Callback.n runs on both the normal and the throwing path, so every Callback.m is
            // closed; the error is rethrown unchanged.
            Callback.n();
            return;
        } catch (Throwable e) {
            Callback.n();
            throw e;
        }
    }
}
