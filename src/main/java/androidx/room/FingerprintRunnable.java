/*
 * A Runnable with two actions chosen by kind: kind 0 passes target and a String argument to
 * QueryInterceptorDatabase.q, and any other kind puts a fingerprint prompt's icon and status text
 * back to their default drawables, colour and message. Android view setters must run on the main
 * thread, so that branch must be posted there.
 */
package androidx.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.calnoren.common.ColorResources;
import at.calnoren.common.StringResources;
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthDialog;
import at.calnoren.mobilepocket.DrawableResources;

public final class FingerprintRunnable implements Runnable {
    public final Object argument;
    public final int kind;
    public final Object target;

    public FingerprintRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.q((QueryInterceptorDatabase) target, (String) argument);
                return;
            // Here target is the FingerprintCallback and argument the PasscodeAuthDialog whose
            // activity supplies every resource.
            default:
                PasscodeAuthDialog.FingerprintCallback fingerprintCallback = (PasscodeAuthDialog.FingerprintCallback) target;
                PasscodeAuthDialog passcodeAuthDialog = (PasscodeAuthDialog) argument;
                // The icon field is read as a View for the background and as an ImageView for the
                // image, and each step is null-checked, so missing views are skipped.
                View view = fingerprintCallback.icon;
                if (view != null) {
                    view.setBackground(passcodeAuthDialog.activity.getDrawable(DrawableResources.circle_filled_fingerprint_default));
                }
                ImageView imageView = fingerprintCallback.icon;
                if (imageView != null) {
                    imageView.setImageDrawable(passcodeAuthDialog.activity.getDrawable(DrawableResources.ic_fingerprint_default));
                }
                TextView textView = fingerprintCallback.statusText;
                if (textView != null) {
                    textView.setTextColor(passcodeAuthDialog.activity.getColor(ColorResources.fingerprint_default));
                }
                textView = fingerprintCallback.statusText;
                if (textView != null) {
                    textView.setText(passcodeAuthDialog.activity.getString(StringResources.passcode_fingerprint_touch));
                    return;
                }
                return;
        }
    }
}
