/*
 * When run, shows the outcome of a fingerprint attempt in the passcode dialog. It writes the
 * message to the callback's status text, then branches on success. On success it paints the icon
 * and text in the success style, disables both dialog buttons, and after 700 ms dismisses the
 * dialog and calls onSuccess. On failure it paints the fail style and schedules the callback's
 * retry action 2000 ms later on the same handler. Each view reference is null-checked, so absent
 * views are skipped.
 */
package at.calnoren.gui.widget.passcodeauth;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import at.calnoren.common.ColorRes2;
import at.calnoren.mobilepocket.DrawableResources;

public final class FingerprintFeedbackRunnable implements Runnable {
    public final PasscodeAuthDialog.FingerprintCallback holder;
    public final String message;
    public final boolean success;
    public final PasscodeAuthDialog dialog;

    public FingerprintFeedbackRunnable(PasscodeAuthDialog.FingerprintCallback fingerprintCallback, String message, boolean success, PasscodeAuthDialog passcodeAuthDialog) {
        this.holder = fingerprintCallback;
        this.message = message;
        this.success = success;
        this.dialog = passcodeAuthDialog;
    }

    @Override
    public final void run() {
        PasscodeAuthDialog passcodeAuthDialog = this.dialog;
        Context context = passcodeAuthDialog.activity;
        PasscodeAuthDialog.FingerprintCallback holder = this.holder;
        TextView dismissRunnable = holder.statusText;
        Runnable dismissRunnable2 = holder.retryAction;
        Handler handler = holder.handler;
        // The message is shown in both outcomes, before the branch.
        if (dismissRunnable != null) {
            dismissRunnable.setText(this.message);
        }
        if (this.success) {
            View invokeRunnable = holder.icon;
            if (invokeRunnable != null) {
                invokeRunnable.setBackground(context.getDrawable(DrawableResources.circle_filled_fingerprint_success));
            }
            ImageView paid = holder.icon;
            if (paid != null) {
                paid.setImageDrawable(context.getDrawable(DrawableResources.ic_fingerprint_success));
            }
            TextView remove = holder.statusText;
            if (remove != null) {
                remove.setTextColor(context.getColor(ColorRes2.fingerprint_success));
            }
            AlertDialog alertDialog = passcodeAuthDialog.currentDialog;
            if (alertDialog != null) {
                // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. Disabling both
                // means no further button click is handled while the success delay runs.
                View cancelCallback = alertDialog.getButton(-1);
                if (cancelCallback != null) {
                    cancelCallback.setEnabled(false);
                }
            }
            AlertDialog alertDialog2 = passcodeAuthDialog.currentDialog;
            if (alertDialog2 != null) {
                View cancelCallback = alertDialog2.getButton(-2);
                if (cancelCallback != null) {
                    cancelCallback.setEnabled(false);
                }
            }
            // A retry queued by an earlier failure is removed, so it cannot run after this
            // success.
            handler.removeCallbacks(dismissRunnable2);
            // The 700 ms delay keeps the success style on screen before the dialog closes.
            handler.postDelayed(() -> {
                // Closes the dialog and reports the success.
                if (passcodeAuthDialog.currentDialog != null) {
                    passcodeAuthDialog.currentDialog.dismiss();
                }
                passcodeAuthDialog.listener.onSuccess();
            }, 700L);
            return;
        }
        View invokeRunnable2 = holder.icon;
        if (invokeRunnable2 != null) {
            invokeRunnable2.setBackground(context.getDrawable(DrawableResources.circle_filled_fingerprint_fail));
        }
        ImageView paid2 = holder.icon;
        if (paid2 != null) {
            paid2.setImageDrawable(context.getDrawable(DrawableResources.ic_fingerprint_fail));
        }
        TextView remove2 = holder.statusText;
        if (remove2 != null) {
            remove2.setTextColor(context.getColor(ColorRes2.fingerprint_fail));
        }
        // Removing first restarts the wait instead of queuing several retries. For example,
        // failures at 0 ms and 1500 ms lead to a single retry at 3500 ms.
        handler.removeCallbacks(dismissRunnable2);
        handler.postDelayed(dismissRunnable2, 2000L);
    }
}
