/*
 * Reacts to the outcome of the passcode check started from a settings switch: success stores the
 * delete-data option captured at construction, while the fallback path writes nothing and toggles
 * the switch back.
 */
package at.calnoren.gui.activity.settings;

import at.calnoren.gui.widget.MPSwitch;
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthCallback;

public final class PasscodeSwitchCallback implements PasscodeAuthCallback {

    public final MPSwitch switchView;
    public final SettingsFragment activity;
    public final boolean enabled;

    public PasscodeSwitchCallback(MPSwitch switchView, SettingsFragment activity, boolean enabled) {
        this.switchView = switchView;
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onSuccess() {
        // Writes the delete-data flag captured when this callback was made.
        this.activity.getStorage().setPasscodeDeleteData(this.enabled);
    }

    @Override
    public final void onFallback() {
        // The stored option stays unchanged here, so the switch is flipped back to match it.
        this.switchView.toggleSilently();
    }
}
