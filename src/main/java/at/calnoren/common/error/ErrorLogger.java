/*
 * Always writes to Logcat under the tag ErrorLogger before the optional handoff.
 */
package at.calnoren.common.error;

import android.util.Log;

/**
 * Logs an error; with report set it also goes to ErrorHandler.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable ex, boolean report) {
        // valueOf turns a null message into the text null.
        Log.e("ErrorLogger", String.valueOf(ex.getMessage()), ex);
        if (report) {
            ErrorHandler.handle(ex);
        }
    }
}
