/*
 * When the dialog is cancelled, reopens the server chooser through AppDialogs with the same
 * context and result listener, so the choice is offered again.
 */
package at.calnoren.utils;

import android.content.Context;
import android.content.DialogInterface;

import at.calnoren.gui.activity.splash.SplashActivity.TextResultListener;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {

    public final Context context;
    public final TextResultListener listener;

    public CancelDialogListener(Context context, TextResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        Object emptyValue = AppDialogs.INSTANCE;
        // The listener is handed on unchanged, so a later selection still reaches the same
        // receiver.
        AppDialogs.INSTANCE.showServerChooser(context, listener);
    }
}
