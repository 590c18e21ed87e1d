/*
 * info logs under the caller's tag, while warn and every exception method use TAG. error, e and
 * logError all forward to exception, so they log identically. The flags are public mutable
 * switches that other code can set.
 */
package at.calnoren.utils.log

import android.util.Log

/** The app's logger; it writes to the Android log under the tag "MobilePocket". */
object AppLogger {
    private const val TAG = "MobilePocket"

    @JvmField var DEBUG = false
    @JvmField var DEV = false
    @JvmField var TEST_UNIT = false
    @JvmField var TEST_UI = false
    @JvmField var TEST_INTEGRATION = false

    @JvmStatic
    fun info(tag: String, message: String) {
        // Unlike the other methods, uses the tag the caller passes, not TAG.
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun exception(e: Throwable) {
        // Passing the throwable makes the log print its stack trace after the message.
        Log.e(TAG, e.message, e)
    }

    @JvmStatic
    fun error(e: Throwable) = exception(e)

    @JvmStatic
    fun e(e: Throwable) = exception(e)

    @JvmStatic
    fun logError(e: Throwable) = exception(e)
}

typealias ErrorLogger = AppLogger
