// Stand-in for the clock of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves).
package com.dynatrace.android.agent.mixed

fun interface TimeProvider {
    fun currentTimeMillis(): Long
}
