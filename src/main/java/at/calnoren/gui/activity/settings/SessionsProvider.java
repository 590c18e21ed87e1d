package at.calnoren.gui.activity.settings;

import at.calnoren.gui.widget.passcodeauth.PasscodeAuthCallback;

public final class SessionsProvider implements PasscodeAuthCallback, com.google.firebase.sessions.dagger.internal.b {

    /**
     * Holds a SettingsFragment for the passcode callbacks and something else for get(). A
     * mismatched component makes the cast throw.
     */
    public final Object component;

    public SessionsProvider(Object component) {
        this.component = component;
    }

    @Override
    public void onCancelled() {
        ((SettingsFragment) this.component).buildItems();
    }

    @Override
    public void onFallback() {
        ((SettingsFragment) this.component).buildItems();
    }

    @Override
    public Object get() {
        com.google.firebase.inject.b provider = (com.google.firebase.inject.b) ((com.dynatrace.agent.common.connectivity.a) component).a;
        return new com.google.firebase.sessions.l(provider);
    }
}
