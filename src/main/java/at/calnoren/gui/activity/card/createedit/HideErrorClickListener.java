/*
 * Clears the sign-up birthday: updateBirthdayUI receives null, and the delete button, when
 * present, is hidden.
 */
package at.calnoren.gui.activity.card.createedit;

import android.view.View;

public final class HideErrorClickListener implements View.OnClickListener {
    public final SignUpCardActivity activity;

    public HideErrorClickListener(SignUpCardActivity signUpCardActivity) {
        this.activity = signUpCardActivity;
    }

    @Override
    public final void onClick(View view) {
        int ignored = SignUpCardActivity.$stable;
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            this.activity.updateBirthdayUI(null);
            View deleteBirthdayButton = this.activity.getBirthdayDeleteButton();
            if (deleteBirthdayButton != null) {
                // 8 is View.GONE, so the hidden button also takes up no layout space.
                deleteBirthdayButton.setVisibility(8);
            }
            // The exit hook runs on both paths, so each enter is closed.
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            throw e;
        }
    }
}
