package at.calnoren.gui.activity.card.createedit;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

/**
 * Kind 0 opens the birthday picker of the sign-up activity. Any other kind hands the click to SearchView,
 * with the search view as its target.
 */
public final class SignUpClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    public final int kind;

    public SignUpClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (kind) {
            case 0:
                SignUpCardActivity signUpCardActivity = (SignUpCardActivity) callback;
                int ignored = SignUpCardActivity.$stable;
                com.dynatrace.android.callback.Callback.onClick_ENTER(view);
                try {
                    SignUpCardActivity.showBirthdayPicker(signUpCardActivity);
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                    return;
                } catch (Throwable e) {
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                    throw e;
                }
            // Unlike case 0, this branch has no m/n wrapping around the call.
            default:
                // the search view's clear button: empties the query and asks for input again
                ((SearchView) callback).clearText();
                ((SearchView) callback).requestFocusAndShowKeyboard();
                return;
        }
    }
}
