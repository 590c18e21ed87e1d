/*
 * Turns a dialog cancel, such as a back press or an outside touch, into posting null to the
 * callback, so a cancel reads as no selection.
 */
package at.calnoren.gui.activity.urlscheme;

import android.content.DialogInterface;

import at.calnoren.utils.MainThreadPoster;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {

    public final MainThreadPoster callback;

    public CancelDismissListener(MainThreadPoster callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        callback.post(null);
    }
}
