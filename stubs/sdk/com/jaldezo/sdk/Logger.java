// Stand-in for the logger of the Jaldezo beacon SDK, whose core (scanning, campaign server) the tree lacks and no registry serves: Logcat, verbose
// output only while logging is switched on.
package com.jaldezo.sdk;

import android.util.Log;

public final class Logger {
    public static final Logger log = new Logger();

    private volatile boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void logError(String message) {
        Log.e("Jaldezo", message);
    }

    public void logDebug(String message) {
        if (enabled) {
            Log.d("Jaldezo", message);
        }
    }
}
