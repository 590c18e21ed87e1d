/*
 * Holds a settable shared logger that the static helpers forward debug and error messages to, a
 * helper that lays caller options over a fixed set of defaults, and two preset instances that
 * differ only by kind.
 */
package com.dynatrace.agent.api

import com.dynatrace.agent.userinteraction.UserInteractionTracker
import com.helpshift.log.ILogger
import com.helpshift.log.LogLevel

/**
 * CONFIG_SOURCE uses kind 1, FEATURE_SOURCE uses 2, and the secondary constructor uses 0. (The
 * measurement-library lambdas that the minifier had merged in here, behind kind, are left to that
 * library.)
 */
class DynatraceApiHelper(val kind: Int) {

    constructor(tracker: UserInteractionTracker?) : this(0)

    companion object {
        // While logger is null, every logging call below does nothing because of the safe call, so
        // it must be assigned before any messages are wanted.
        @JvmField
        var logger: ILogger? = null

        @JvmField
        val CONFIG_SOURCE = DynatraceApiHelper(1)

        @JvmField
        val FEATURE_SOURCE = DynatraceApiHelper(2)

        @JvmStatic
        fun logDebug(
            tag: String?,
            message: String?,
            throwable: Exception?,
        ) {
            logger?.log(LogLevel.DEBUG, tag, message, throwable)
        }

        @JvmStatic
        fun logTransportError(errMessage: String?) {
            // Forwards to logError with this fixed tag and no throwable.
            logError("HttpTransprt", errMessage, null)
        }

        @JvmStatic
        fun logError(
            tag: String?,
            message: String?,
            throwable: Throwable?,
        ) {
            logger?.log(LogLevel.ERROR, tag, message, throwable)
        }

        @JvmStatic
        fun withDefaults(input: HashMap<String, Any>): HashMap<String, Any> {
            // Defaults go in first and putAll runs last, so any key in input replaces its default;
            // e.g. input {enableLogging=true} gives enableLogging=true with the other six defaults
            // kept, and input itself is not modified.
            val result = HashMap<String, Any>()
            result["enableLogging"] = false
            result["notificationChannelId"] = ""
            result["notificationSoundId"] = 0
            result["notificationIcon"] = 0
            result["notificationLargeIcon"] = 0
            result["manualLifecycleTracking"] = false
            result["enableInAppNotification"] = true
            result.putAll(input)
            return result
        }

        @JvmStatic
        fun pairOf(first: Any?, second: Any?): Pair<Any?, Any?> = Pair(first, second)
    }
}
