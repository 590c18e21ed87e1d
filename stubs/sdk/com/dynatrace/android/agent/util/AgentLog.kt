// Stand-in for the logging of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves):
// Logcat.
package com.dynatrace.android.agent.util

import android.util.Log

object AgentLog {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logThrowable(tag: String, message: String, throwable: Throwable) {
        Log.w(tag, message, throwable)
    }
}

object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
