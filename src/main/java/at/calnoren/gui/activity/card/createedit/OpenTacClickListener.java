/*
 * Opens TacActivity from the sign-up activity on click, inside the click enter and exit hooks.
 */
package at.calnoren.gui.activity.card.createedit;

import android.content.Intent;
import android.view.View;

import at.calnoren.gui.activity.settings.TacActivity;

public final class OpenTacClickListener implements View.OnClickListener {
    public final SignUpCardActivity activity;

    public OpenTacClickListener(SignUpCardActivity signUpCardActivity) {
        this.activity = signUpCardActivity;
    }

    @Override
    public final void onClick(View view) {
        int ignored = SignUpCardActivity.$stable;
        SignUpCardActivity signUpCardActivity = this.activity;
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            signUpCardActivity.startActivity(new Intent(signUpCardActivity, TacActivity.class));
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        } catch (Throwable e) {
            // The exit hook runs before the exception is rethrown, so a failing startActivity
            // still closes the bracket that the enter hook opened.
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            throw e;
        }
    }
}
