package at.calnoren.gui.activity.settings;

import at.calnoren.gui.widget.MPSwitch;
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthCallback;

/**
 * Outcome of the passcode dialog opened by the fingerprint switch of the settings list.
 */
public final class ToggleCallback implements PasscodeAuthCallback {
    public final Object switchView;
    public final Object activity;

    public ToggleCallback(Object switchView, Object activity) {
        this.switchView = switchView;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        SettingsFragment activity = (SettingsFragment) this.activity;
        // The dialog reports success here; it inverts the stored fingerprint option.
        activity.getStorage().setFingerprintEnabled(!activity.getStorage().isFingerprintEnabled());
    }

    @Override
    public void onFallback() {
        ((MPSwitch) switchView).toggleSilently();
    }
}
