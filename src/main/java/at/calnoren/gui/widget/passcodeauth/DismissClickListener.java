/*
 * Click handler for the use-passcode choice. It logs a UsePasscode analytics event and dismisses
 * the dialog currently shown. It then cancels the fingerprint operation and opens the PIN entry
 * step by creating a new inner PinDialog of the host.
 */
package at.calnoren.gui.widget.passcodeauth;

import android.content.DialogInterface;
import android.os.CancellationSignal;

import androidx.appcompat.app.AppCompatDialog;

import at.calnoren.data.repo.AnalyticsRepository;
import at.calnoren.mpanalytics.AnalyticsEvents;

import kotlin.Lazy;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final PasscodeAuthDialog host;
    public final CancellationSignal cancellationSignal;

    public DismissClickListener(PasscodeAuthDialog passcodeAuthDialog, CancellationSignal cancellationSignal) {
        this.host = passcodeAuthDialog;
        this.cancellationSignal = cancellationSignal;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PasscodeAuthDialog host = this.host;
        ((AnalyticsRepository) ((Lazy) host.repository).getValue()).trackAnalytics(new AnalyticsEvents.PasscodeAuth.ButtonEvent(host.analyticsSession, AnalyticsEvents.PasscodeAuth.AnalyticsEventType.UsePasscode.INSTANCE));
        AppCompatDialog appCompatDialog = host.currentDialog;
        // currentDialog can be null, in which case dismissal is skipped and the remaining steps
        // still run.
        if (appCompatDialog != null) {
            appCompatDialog.dismiss();
        }
        CancellationSignal cancellationSignal = this.cancellationSignal;
        // Cancellation is signalled before the PIN dialog is created.
        cancellationSignal.cancel();
        // The new PinDialog is not stored here; the host is only its outer instance.
        host.new PinDialog();
    }
}
