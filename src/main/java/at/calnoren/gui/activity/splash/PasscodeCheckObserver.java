/*
 * Reacts to a change by opening a passcode dialog on the splash activity, with results going to a
 * SplashActivity.PasscodeCallback bound to the same activity and view model.
 */
package at.calnoren.gui.activity.splash;

import androidx.lifecycle.Observer;

import at.calnoren.data.storage.AppPreferences;
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthDialog;
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthMode;

import kotlin.Lazy;

public final class PasscodeCheckObserver implements Observer {
    public final SplashActivity activity;
    public final SplashViewModel viewModel;

    public PasscodeCheckObserver(SplashActivity activity, SplashViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object show) {
        SplashActivity.PasscodeCallback listener = new SplashActivity.PasscodeCallback(activity, viewModel);
        // Fingerprint enabled gives ANY_ENTER, otherwise PIN_ENTER. The preferences come from the
        // activity's lazy storage field, read again on every change.
        PasscodeAuthMode mode = ((AppPreferences) ((Lazy) activity.storage).getValue()).isFingerprintEnabled()
                ? PasscodeAuthMode.ANY_ENTER : PasscodeAuthMode.PIN_ENTER;
        // The emitted value is ignored, so any change opens a new dialog.
        new PasscodeAuthDialog(activity, listener, mode);
    }
}
