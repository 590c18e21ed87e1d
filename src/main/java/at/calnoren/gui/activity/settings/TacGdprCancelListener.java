/*
 * When its dialog is cancelled, asks the consent activity to update its accept button; it keeps no
 * state other than that activity.
 */
package at.calnoren.gui.activity.settings;

import android.content.DialogInterface;

public final class TacGdprCancelListener implements DialogInterface.OnCancelListener {

    public final TacGdprConsentActivity activity;

    public TacGdprCancelListener(TacGdprConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.updateAcceptButton();
    }
}
