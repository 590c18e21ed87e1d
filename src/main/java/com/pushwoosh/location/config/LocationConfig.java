/*
 * Static constants and switches for location tracking: polling intervals, request timeout and the
 * permission names to ask for.
 */
package com.pushwoosh.location.config;

import java.util.concurrent.TimeUnit;

public abstract class LocationConfig {
    /**
     * Intervals are in milliseconds: 5, 15 and 30 minutes, with a 10 minute minimum; the request
     * timeout is 30 seconds.
     */
    public static final long SHORT_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5);
    public static final long MEDIUM_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(15);
    public static final long LONG_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(30);
    public static final long MIN_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(10);
    public static final long REQUEST_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30);
    public static String[] LOCATION_PERMISSIONS = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };
    public static String[] BACKGROUND_PERMISSIONS = new String[]{
            "android.permission.ACCESS_BACKGROUND_LOCATION"
    };

    /**
     * Both switches are hard-coded to true, so tracking and background tracking are always
     * reported as enabled.
     */
    public static boolean isTrackingEnabled() {
        return true;
    }

    public static boolean isBackgroundTrackingEnabled() {
        return true;
    }
}
