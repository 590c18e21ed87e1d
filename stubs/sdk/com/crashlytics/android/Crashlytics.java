// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics, which no registry here
// serves): hands reports on to Firebase Crashlytics, which took its place.
package com.crashlytics.android;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
