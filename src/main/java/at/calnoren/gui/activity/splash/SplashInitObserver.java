/*
 * Asks the splash activity's LocationPermissions helper to request location for that activity
 * whenever the observed value changes.
 */
package at.calnoren.gui.activity.splash;

import androidx.lifecycle.Observer;

import at.calnoren.utils.LocationPermissions;

import kotlin.Lazy;

public final class SplashInitObserver implements Observer {
    public final SplashActivity activity;

    public SplashInitObserver(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * The value is ignored, and the Lazy creates the helper on first use.
     */
    @Override
    public final void onChanged(Object t) {
        ((LocationPermissions) ((Lazy) activity.permissionManager).getValue()).requestLocation(activity);
    }
}
