/*
 * Implements ILogger over android.util.Log and gates each call by comparing the stored level with
 * a per-method threshold, returning 0 when the call is suppressed. A call logs only when logLevel
 * is at or below its threshold, so a higher level mutes more. println and isLoggable(tag, level)
 * skip the gate and go straight to android.util.Log.
 */
package at.privatra.sdk.core

class Logger: ILogger {
    /**
     * At the default DEV (8), e() checks 8 <= 6, fails and returns 0, while dev() checks 8 <= 8
     * and logs.
     */
    internal var logLevel: Int = DEV

    /**
     * Any value other than OFF collapses to DEV, so through this setter the level is only ever DEV
     * or OFF. At OFF (9), every gated method returns 0.
     */
    fun setLogLevel(logLevel: Int) {
        if (logLevel == OFF) {
            this.logLevel = OFF
        } else {
            this.logLevel = DEV
        }
    }

    override fun d(tag: String?, msg: String?): Int {
        return if (this.logLevel <= DEBUG) {
            // The !! makes a null msg throw only after the level check has passed; when the call
            // is suppressed, a null msg is harmless.
            android.util.Log.d(tag, msg!!)
        } else {
            0
        }
    }

    override fun dev(tag: String?, msg: String?): Int {
        return if (this.logLevel <= DEV) {
            // dev writes through Log.e, so its output appears at error priority under the DEV
            // gate.
            android.util.Log.e(tag, msg!!)
        } else {
            0
        }
    }

    override fun e(tag: String?, msg: String?): Int {
        return if (this.logLevel <= ERROR) {
            android.util.Log.e(tag, msg!!)
        } else {
            0
        }
    }

    override fun i(tag: String?, msg: String?): Int {
        return if (this.logLevel <= INFO) {
            android.util.Log.i(tag, msg!!)
        } else {
            0
        }
    }

    override fun isLoggable(tag: String?, level: Int): Boolean {
        return android.util.Log.isLoggable(tag, level)
    }

    override fun isLoggable(level: Int): Boolean {
        // True when level reaches the stored level; at DEV, isLoggable(ERROR) is false and
        // isLoggable(DEV) is true.
        return this.logLevel <= level
    }

    override fun v(tag: String?, msg: String?): Int {
        return if (this.logLevel <= VERBOSE) {
            android.util.Log.v(tag, msg!!)
        } else {
            0
        }
    }

    override fun w(tag: String?, msg: String?): Int {
        return if (this.logLevel <= WARN) {
            android.util.Log.w(tag, msg!!)
        } else {
            0
        }
    }

    override fun wtf(tag: String?, msg: String?): Int {
        return if (this.logLevel <= WTF) {
            // Unlike most methods here, msg is passed on without !!, so a null message is
            // forwarded as is.
            android.util.Log.wtf(tag, msg)
        } else {
            0
        }
    }

    override fun d(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (this.logLevel <= DEBUG) {
            android.util.Log.d(tag, msg, tr)
        } else {
            0
        }
    }

    override fun dev(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (this.logLevel <= DEV) {
            android.util.Log.e(tag, msg, tr)
        } else {
            0
        }
    }

    override fun e(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (this.logLevel <= ERROR) {
            android.util.Log.e(tag, msg, tr)
        } else {
            0
        }
    }

    override fun getStackTraceString(tr: Throwable?): String {
        return android.util.Log.getStackTraceString(tr)
    }

    override fun i(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (this.logLevel <= INFO) {
            android.util.Log.i(tag, msg, tr)
        } else {
            0
        }
    }

    override fun println(priority: Int, tag: String?, msg: String?): Int {
        return android.util.Log.println(priority, tag, msg!!)
    }

    override fun v(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (this.logLevel <= VERBOSE) {
            android.util.Log.v(tag, msg, tr)
        } else {
            0
        }
    }

    override fun w(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (this.logLevel <= WARN) {
            android.util.Log.w(tag, msg, tr)
        } else {
            0
        }
    }

    override fun w(tag: String?, tr: Throwable?): Int {
        return if (this.logLevel <= WARN) {
            android.util.Log.w(tag, tr)
        } else {
            0
        }
    }

    override fun wtf(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (this.logLevel <= WTF) {
            android.util.Log.wtf(tag, msg, tr)
        } else {
            0
        }
    }

    override fun wtf(tag: String?, tr: Throwable?): Int {
        return if (this.logLevel <= WTF) {
            android.util.Log.wtf(tag, tr!!)
        } else {
            0
        }
    }

    companion object {
        const val VERBOSE = 2
        const val DEBUG = 3
        const val INFO = 4
        const val WARN = 5
        const val ERROR = 6
        const val ASSERT = 7
        /**
         * WTF shares ASSERT's value 7, so wtf calls are gated at that threshold.
         */
        const val WTF = 7
        /**
         * DEV and OFF sit above every android.util.Log priority, so they serve only this class's
         * gate.
         */
        const val DEV = 8
        const val OFF = 9
    }

}
