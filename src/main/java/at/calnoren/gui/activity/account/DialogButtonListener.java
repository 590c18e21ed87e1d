/*
 * Dialog button listener with two behaviours chosen by action. Code 0 opens Helpshift from a
 * LoginActivity owner. Any other code treats the owner as a PasscodeAuthDialog, records a passcode
 * Dismiss analytics event, closes its current dialog and shows authentication again.
 */
package at.calnoren.gui.activity.account;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

import at.calnoren.data.repo.AnalyticsRepository;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthDialog;
import at.calnoren.mpanalytics.AnalyticsEvent;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object owner;

    public DialogButtonListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        switch (action) {
            case 0: {
                BaseActivity activity = (LoginActivity) this.owner;
                activity.openHelpshift(true, false);
                break;
            }
            default: {
                PasscodeAuthDialog dialog = (PasscodeAuthDialog) this.owner;
                // getValue creates the repository on first access and returns the same instance
                // afterwards.
                AnalyticsRepository repository = (AnalyticsRepository) ((kotlin.Lazy) dialog.repository).getValue();
                repository.trackAnalytics(new AnalyticsEvent.Passcode.Action(dialog.analyticsSession, AnalyticsEvent.Passcode.ActionType.Dismiss.INSTANCE));
                AppCompatDialog currentDialog = dialog.currentDialog;
                // currentDialog may be null, so it is closed only when present, and always before
                // showAuthentication runs.
                if (currentDialog != null) currentDialog.dismiss();
                dialog.showAuthentication();
                break;
            }
        }

    }
}
