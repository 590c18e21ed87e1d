/*
 * Sends the same events and tracker updates as PreLifecycleCallback, but takes them from the
 * ordinary created, started and resumed callbacks instead of the pre and post hooks. Started does
 * both jobs: it emits START and then records the activity in the tracker by its identity hash.
 */
package com.dynatrace.agent.lifecycle.callback

import android.app.Activity
import android.os.Bundle
import com.dynatrace.agent.lifecycle.ActivityTracker
import com.dynatrace.agent.lifecycle.LifecycleEventEmitter
import com.dynatrace.agent.lifecycle.model.ActivityLifecycleEvent

internal class StandardLifecycleCallback(
    private val lifecycleEmitter: LifecycleEventEmitter,
    private val activityTracker: ActivityTracker,
) : BaseActivityCallback() {
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        lifecycleEmitter.emit(ActivityLifecycleEvent.ACTIVITY_CREATE)
    }

    override fun onActivityResumed(activity: Activity) {
        lifecycleEmitter.emit(ActivityLifecycleEvent.ACTIVITY_RESUMED)
    }

    override fun onActivityStarted(activity: Activity) {
        // Emits START first, so listeners are told before the tracker records the activity as
        // started.
        lifecycleEmitter.emit(ActivityLifecycleEvent.ACTIVITY_START)
        activityTracker.onStarted(System.identityHashCode(activity))
    }

    override fun onActivityPaused(activity: Activity) {
        activityTracker.onPaused(System.identityHashCode(activity))
    }

    /**
     * As in the pre variant, the configuration-change flag lets the tracker ignore stops that are
     * part of recreating the activity.
     */
    override fun onActivityStopped(activity: Activity) {
        activityTracker.onStopped(
            System.identityHashCode(activity),
            activity.isChangingConfigurations,
        )
    }
}
