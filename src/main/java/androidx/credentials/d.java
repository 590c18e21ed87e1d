/*
 * Wraps one HomeActivity call that sets its enter and exit animations for a transition; c and e
 * are empty.
 */
package androidx.credentials;

import at.calnoren.gui.activity.HomeActivity;

public final class d {
    public static void c() {
    }

    public static void e() {
    }

    /** Overrides the activity's open transition. */
    public static void d(HomeActivity homeActivity, int i, int i2) {
        homeActivity.overrideActivityTransition(0, i, i2);
    }
}
