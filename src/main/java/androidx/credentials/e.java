/*
 * Passes transition type 1 with the given enter and exit animations to HomeActivity; d is empty.
 */
package androidx.credentials;

import at.calnoren.gui.activity.HomeActivity;

public final class e {
    public static void d() {
    }

    /** Overrides the activity's close transition. */
    public static void e(HomeActivity homeActivity, int i, int i2) {
        homeActivity.overrideActivityTransition(1, i, i2);
    }
}
