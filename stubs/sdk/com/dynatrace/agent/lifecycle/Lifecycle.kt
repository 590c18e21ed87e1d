// Stand-in for lifecycle types of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves):
// what the tree's lifecycle callbacks report to.
package com.dynatrace.agent.lifecycle

import com.dynatrace.agent.lifecycle.model.ActivityLifecycleEvent

fun interface LifecycleEventEmitter {
    fun emit(event: ActivityLifecycleEvent)
}

/** Knows which activities are started; a stop for a configuration change keeps the activity. */
class ActivityTracker {
    private val started = LinkedHashSet<Int>()

    val isInForeground: Boolean
        get() = synchronized(started) { started.isNotEmpty() }

    fun onStarted(activityId: Int) {
        synchronized(started) { started.add(activityId) }
    }

    fun onPaused(activityId: Int) {
    }

    fun onStopped(activityId: Int, changingConfigurations: Boolean) {
        if (!changingConfigurations) synchronized(started) { started.remove(activityId) }
    }
}
