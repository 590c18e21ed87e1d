/*
 * Passes dialog cancel events on to an optional wrapped listener, and with a null listener a
 * cancel does nothing.
 */
package at.calnoren.utils;

import android.content.DialogInterface;

public final class ForwardingCancelListener implements DialogInterface.OnCancelListener {

    public final DialogInterface.OnCancelListener cancelListener;

    public ForwardingCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The field is read once into a local, and that same reference is both null-checked and
        // called.
        DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
