/*
 * Opens HTMLActivity with the advantages text of the sign-up card type. The text is read from the
 * activity's request info at click time and passed under URL_DATA, with IS_URL set to false.
 */
package at.calnoren.gui.activity.card.createedit;

import android.content.Intent;
import android.view.View;

import at.calnoren.gui.activity.card.detail.HTMLActivity;
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfo;

public final class AdvantagesClickListener implements View.OnClickListener {
    public final SignUpCardActivity activity;

    public AdvantagesClickListener(SignUpCardActivity signUpCardActivity) {
        this.activity = signUpCardActivity;
    }

    @Override
    public final void onClick(View view) {
        int ignored = SignUpCardActivity.$stable;
        SignUpCardActivity signUpCardActivity = this.activity;
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            MPCCardTypeRequestInfo requestInfo = signUpCardActivity.getRequestInfo();
            // Without request info the extra is null, and the activity still starts.
            String advantages = requestInfo != null ? requestInfo.getAdvantages() : null;
            Intent intent = new Intent(signUpCardActivity, HTMLActivity.class);
            intent.putExtra("URL_DATA", advantages);
            intent.putExtra("IS_URL", false);
            // The exit hook also runs when startActivity throws, before the exception is rethrown.
            signUpCardActivity.startActivity(intent);
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            throw e;
        }
    }
}
