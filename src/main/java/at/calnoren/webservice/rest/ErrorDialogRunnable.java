/*
 * Runnable that builds an error alert from string resources of the given activity and shows it
 * through AppDialogs with one OK button. Clicking that button goes through
 * ConfirmDialogClickListener, which runs the supplied callback and then resets the account.
 */
package at.calnoren.webservice.rest;

import android.app.Activity;

import at.calnoren.common.StringResources;
import at.calnoren.utils.AppDialogs;

public final class ErrorDialogRunnable implements Runnable {
    public final Activity activity;
    public final int messageResId;
    public final kotlin.jvm.functions.Function0 onConfirm;

    public ErrorDialogRunnable(Activity activity, int messageResId, kotlin.jvm.functions.Function0 onConfirm) {
        this.activity = activity;
        this.messageResId = messageResId;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void run() {
        int bss_common_error = StringResources.bss_common_error;

        Activity activity = this.activity;
        // All three strings are resolved when run executes, not at construction. The title always
        // uses the common error text, and only the message varies with messageResId.
        String title = activity.getString(bss_common_error);
        String message = activity.getString(this.messageResId);
        String okButtonText = activity.getString(StringResources.bss_common_button_ok);

        // Only the OK text and one listener are supplied as button arguments; the remaining
        // optional arguments are null or false.
        AppDialogs.showAlert(
                activity,
                title,
                message,
                okButtonText,
                new ConfirmDialogClickListener(onConfirm, activity),
                null,
                null,
                false,
                null
        );
    }
}
