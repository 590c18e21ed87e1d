/*
 * Dialog click handler shared by two screens and chosen by kind. Kind 0 closes a
 * CardInactiveActivity with RESULT_OK and an Intent that carries resultCode 0 and
 * CATALOG_ELEMENT_INDEX -1. Any other kind launches RevokeTermsAndConditionsCoroutine on a
 * TacGdprConsentActivity's lifecycle scope. The activity passed in must match the kind, or the
 * cast throws ClassCastException.
 */
package at.calnoren.gui.activity.card.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.activity.settings.TacGdprConsentActivity;
import at.calnoren.gui.activity.settings.RevokeTermsAndConditionsCoroutine;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public ActionClickListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        if (i2 == 0) {
            Activity inactiveActivity = (CardInactiveActivity) this.activity;
            // Ensures CardInactiveActivity is initialized.
            int stable = CardInactiveActivity.$stable;
            Intent intent = new Intent();
            intent.putExtra("resultCode", 0);
            intent.putExtra("CATALOG_ELEMENT_INDEX", -1);
            // -1 is Activity.RESULT_OK, and setResult must come before finish() for the caller to
            // receive this Intent.
            inactiveActivity.setResult(-1, intent);
            inactiveActivity.finish();
        } else {
            TacGdprConsentActivity consentActivity = (TacGdprConsentActivity) this.activity;
            // Ensures TacGdprConsentActivity is initialized.
            int stable = TacGdprConsentActivity.$stable;
            // The lifecycle scope cancels the coroutine when the activity is destroyed, and
            // DEFAULT start schedules it at once with no extra context.
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(consentActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RevokeTermsAndConditionsCoroutine(consentActivity, null));
        }
    }
}
