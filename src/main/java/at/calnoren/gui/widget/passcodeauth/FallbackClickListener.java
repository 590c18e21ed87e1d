/*
 * Click handler that logs a Cancel analytics event for the dialog's session and then calls the
 * listener's onFallback.
 */
package at.calnoren.gui.widget.passcodeauth;

import android.content.DialogInterface;

import at.calnoren.data.repo.AnalyticsRepository;
import at.calnoren.mpanalytics.AnalyticsEvents;

import kotlin.Lazy;

public final class FallbackClickListener implements DialogInterface.OnClickListener {
    public final PasscodeAuthDialog host;

    public FallbackClickListener(PasscodeAuthDialog passcodeAuthDialog) {
        this.host = passcodeAuthDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PasscodeAuthDialog passcodeAuthDialog = this.host;
        ((AnalyticsRepository) ((Lazy) passcodeAuthDialog.repository).getValue()).trackAnalytics(new AnalyticsEvents.PasscodeAuth.ButtonEvent(passcodeAuthDialog.analyticsSession, AnalyticsEvents.PasscodeAuth.AnalyticsEventType.Cancel.INSTANCE));
        // Unlike CancelClickListener, it neither resets fingerprint status nor cancels a signal,
        // so any running fingerprint operation is left untouched.
        passcodeAuthDialog.listener.onFallback();
    }
}
