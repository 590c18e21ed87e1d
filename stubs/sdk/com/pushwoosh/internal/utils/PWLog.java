// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): logs to Logcat.
package com.pushwoosh.internal.utils;

import android.util.Log;

public final class PWLog {
    private PWLog() {
    }

    public static void error(String message) {
        Log.e("Pushwoosh", message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Noise is always logged here, while the library's PWLog honours its configured log level.
     */
    public static void noise(String tag, String message) {
        Log.v(tag, message);
    }
}
