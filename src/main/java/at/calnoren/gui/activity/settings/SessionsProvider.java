package at.calnoren.gui.activity.settings;

import at.calnoren.gui.widget.passcodeauth.PasscodeAuthCallback;

public final class SessionsProvider implements PasscodeAuthCallback {

    /**
     * Holds the SettingsFragment for the passcode callbacks. A mismatched component makes the cast
     * throw.
     */
    public final Object component;

    public SessionsProvider(Object component) {
        this.component = component;
    }

    @Override
    public void onSuccess() {
        ((SettingsFragment) this.component).buildItems();
    }

    @Override
    public void onFallback() {
        ((SettingsFragment) this.component).buildItems();
    }
}
