/*
 * Follows the signatures of android.util.Log, with dev and a tag-free isLoggable added. Each write
 * method returns an Int as its Log counterpart does, and getStackTraceString and println have
 * Log's shape too.
 */
package at.privatra.sdk.core

/**
 * Logging front of the SDK, shaped like android.util.Log; [Logger] writes to it above a level.
 */
interface ILogger {
    fun d(tag: String?, msg: String?): Int
    /**
     * dev has no counterpart in android.util.Log.
     */
    fun dev(tag: String?, msg: String?): Int
    fun e(tag: String?, msg: String?): Int
    fun i(tag: String?, msg: String?): Int
    fun isLoggable(tag: String?, level: Int): Boolean
    /**
     * Unlike Log.isLoggable, this overload checks a level without a tag.
     */
    fun isLoggable(level: Int): Boolean
    fun v(tag: String?, msg: String?): Int
    fun w(tag: String?, msg: String?): Int
    fun wtf(tag: String?, msg: String?): Int
    fun d(tag: String?, msg: String?, tr: Throwable?): Int
    fun dev(tag: String?, msg: String?, tr: Throwable?): Int
    fun e(tag: String?, msg: String?, tr: Throwable?): Int
    fun getStackTraceString(tr: Throwable?): String
    fun i(tag: String?, msg: String?, tr: Throwable?): Int
    fun println(priority: Int, tag: String?, msg: String?): Int
    fun v(tag: String?, msg: String?, tr: Throwable?): Int
    fun w(tag: String?, msg: String?, tr: Throwable?): Int
    /**
     * This w and the two-argument wtf below take a throwable without a message, as Log's do.
     */
    fun w(tag: String?, tr: Throwable?): Int
    fun wtf(tag: String?, msg: String?, tr: Throwable?): Int
    fun wtf(tag: String?, tr: Throwable?): Int
}
