package com.dynatrace.agent.api

import com.dynatrace.agent.userinteraction.UserInteractionTracker
import com.google.android.gms.internal.measurement.ae
import com.google.android.gms.internal.measurement.be
import com.google.android.gms.internal.measurement.id
import com.google.android.gms.location.i0
import com.google.android.gms.measurement.internal.b1
import com.google.android.gms.measurement.internal.d0
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.internal.w
import kotlinx.coroutines.internal.y

/**
 * kind picks the branch in a(): 1 takes the first branch and any other value takes the second.
 * CONFIG_SOURCE uses 1, FEATURE_SOURCE uses 2, and the secondary constructor uses 0.
 */
class DynatraceApiHelper(val kind: Int) : d0 {

    constructor(tracker: UserInteractionTracker?) : this(0)

    override fun a(): Any? = when (kind) {
        1 -> {
            // read only to make sure b1 is initialized
            b1.a_4
            id.b.get().c()
        }

        else -> (ae.b.a.a as be).a()
    }

    companion object {
        @JvmField
        var logger: com.helpshift.log.b? = null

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
            // While logger is null, every logging call here is a no-op.
            logger?.a(com.helpshift.log.a.DEBUG, tag, message, throwable)
        }

        @JvmStatic
        fun logTransportError(errMessage: String?) {
            // Transport errors are logged at error level without a throwable.
            logError("HttpTransprt", errMessage, null)
        }

        @JvmStatic
        fun logError(
            tag: String?,
            message: String?,
            throwable: Throwable?,
        ) {
            logger?.a(com.helpshift.log.a.ERROR, tag, message, throwable)
        }

        @JvmStatic
        fun withDefaults(input: HashMap<String, Any>): HashMap<String, Any> {
            // Builds a new map, so the caller's map is never modified.
            val result = HashMap<String, Any>()
            result["enableLogging"] = false
            result["notificationChannelId"] = ""
            result["notificationSoundId"] = 0
            result["notificationIcon"] = 0
            result["notificationLargeIcon"] = 0
            result["manualLifecycleTracking"] = false
            result["enableInAppNotification"] = true
            // Applied after the defaults, so caller keys win. For example, {"enableLogging": true}
            // yields enableLogging true plus the other six defaults.
            result.putAll(input)
            return result
        }

        @JvmStatic
        fun pairOf(first: Any?, second: Any?): Pair<Any?, Any?> = Pair(first, second)

        // runs the block in the given context without dispatching, restoring the thread context afterwards
        @JvmStatic
        fun withContextUndispatched(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: ((Any?, Continuation<Any?>) -> Any?)?,
            continuation: Continuation<Any?>,
        ): Any? {
            val oldValue = y.c(context, countOrElement)
            val result = try {
                val frame = w(continuation, context)
                if (block == null) {
                    i0.e(block, value, frame)
                } else {
                    block(value, frame)
                }
            } finally {
                y.a(context, oldValue)
            }
            // A result that is not COROUTINE_SUSPENDED is returned unchanged.
            if (result === COROUTINE_SUSPENDED) {
                com.google.android.gms.internal.fido.m.n(continuation)
            }
            return result
        }
    }
}
