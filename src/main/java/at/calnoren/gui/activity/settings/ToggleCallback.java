package at.calnoren.gui.activity.settings;

import at.calnoren.gui.widget.MPSwitch;
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthCallback;

import com.google.android.gms.internal.measurement.f0;
import com.google.android.gms.internal.measurement.p;
import com.google.android.gms.internal.measurement.s3;

public final class ToggleCallback implements PasscodeAuthCallback, f0 {
    public final Object switchView;
    public final Object activity;

    public ToggleCallback(Object switchView, Object activity) {
        this.switchView = switchView;
        this.activity = activity;
    }

    /**
     * a() and buildCode cast both fields to String, while the passcode callbacks need an MPSwitch
     * and a SettingsFragment.
     */
    public ToggleCallback() {
        switchView = com.dynatrace.agent.util.a.b(16);
        activity = com.dynatrace.agent.util.a.b(8);
    }

    @Override
    public s3 a(p pVar) {
        s3 s3Var = (s3) switchView;
        s3Var.f((String) activity, pVar);
        return s3Var;
    }

    @Override
    public void onCancelled() {
        SettingsFragment activity = (SettingsFragment) this.activity;
        // Cancel inverts the stored lock option relative to its current value.
        activity.getStorage().setLockOptionEnabled(!activity.getStorage().isLockOptionEnabled());
    }

    @Override
    public void onFallback() {
        ((MPSwitch) switchView).toggleSilently();
    }

    /**
     * Example: fields "ab" and "cd" with enabled true give "00-ab-cd-00"; false ends in "-01"
     * instead.
     */
    public String buildCode(boolean enabled) {
        String state = enabled ? "-00" : "-01";
        return "00-" + (String) switchView + "-" + (String) activity + state;
    }
}
