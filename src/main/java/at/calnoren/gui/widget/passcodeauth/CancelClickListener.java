/*
 * Click handler for the cancel button of the passcode dialog. It logs a Cancel analytics event
 * under the dialog's session and resets the fingerprint callback's status. It then cancels the
 * pending fingerprint operation through the shared CancellationSignal and hands control to the
 * listener's onFallback.
 */
package at.calnoren.gui.widget.passcodeauth;

import android.content.DialogInterface;
import android.os.CancellationSignal;

import at.calnoren.data.repo.AnalyticsRepository;
import at.calnoren.mpanalytics.AnalyticsEvents;

import kotlin.Lazy;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final PasscodeAuthDialog host;
    public final PasscodeAuthDialog.FingerprintCallback cancelCallback;
    public final CancellationSignal cancellationSignal;

    public CancelClickListener(PasscodeAuthDialog passcodeAuthDialog, PasscodeAuthDialog.FingerprintCallback fingerprintCallback, CancellationSignal cancellationSignal) {
        this.host = passcodeAuthDialog;
        this.cancelCallback = fingerprintCallback;
        this.cancellationSignal = cancellationSignal;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The repository field is a Kotlin Lazy, so the analytics repository is created on the
        // first click that needs it.
        PasscodeAuthDialog passcodeAuthDialog = this.host;
        ((AnalyticsRepository) ((Lazy) passcodeAuthDialog.repository).getValue()).trackAnalytics(new AnalyticsEvents.PasscodeAuth.ButtonEvent(passcodeAuthDialog.analyticsSession, AnalyticsEvents.PasscodeAuth.AnalyticsEventType.Cancel.INSTANCE));
        this.cancelCallback.resetStatus();
        this.cancellationSignal.cancel();
        // This is the same exit FallbackClickListener takes, so both buttons leave through
        // onFallback.
        passcodeAuthDialog.listener.onFallback();
    }
}
