/*
 * Reports activity lifecycle changes to an emitter and a tracker, using the platform's pre and
 * post hooks. CREATE and START are emitted before the activity's own onCreate and onStart steps,
 * and RESUMED after resume has finished. The tracker is updated from the ordinary started, paused
 * and stopped callbacks.
 */
package com.dynatrace.agent.lifecycle.callback

import android.app.Activity
import android.os.Bundle
import com.dynatrace.agent.lifecycle.ActivityTracker
import com.dynatrace.agent.lifecycle.LifecycleEventEmitter
import com.dynatrace.agent.lifecycle.model.ActivityLifecycleEvent

internal class PreLifecycleCallback(
    private val lifecycleEmitter: LifecycleEventEmitter,
    private val activityTracker: ActivityTracker,
) : BaseActivityCallback() {
    override fun onActivityPostResumed(activity: Activity) {
        lifecycleEmitter.emit(ActivityLifecycleEvent.ACTIVITY_RESUMED)
    }

    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        lifecycleEmitter.emit(ActivityLifecycleEvent.ACTIVITY_CREATE)
    }

    override fun onActivityPreStarted(activity: Activity) {
        lifecycleEmitter.emit(ActivityLifecycleEvent.ACTIVITY_START)
    }

    override fun onActivityStarted(activity: Activity) {
        // The activity is identified by its identity hash, so the tracker keeps no reference to
        // the activity object.
        activityTracker.onStarted(System.identityHashCode(activity))
    }

    override fun onActivityPaused(activity: Activity) {
        activityTracker.onPaused(System.identityHashCode(activity))
    }

    override fun onActivityStopped(activity: Activity) {
        // Passes isChangingConfigurations, so the tracker can tell a stop caused by recreation,
        // such as a rotation, from one where the user leaves.
        activityTracker.onStopped(
            System.identityHashCode(activity),
            activity.isChangingConfigurations,
        )
    }
}
