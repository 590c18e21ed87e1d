/*
 * Gives empty bodies for the activity lifecycle callbacks that subclasses may skip.
 * onActivityPaused gets no body here, so each concrete subclass must implement it.
 */
package com.dynatrace.agent.lifecycle.callback

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Base activity callback that allows overriding only required methods,
 * avoiding no-op implementations.
 */
abstract class BaseActivityCallback : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Final, so no subclass can react to state saving or to destruction; these two events are
     * always ignored.
     */
    final override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    final override fun onActivityDestroyed(activity: Activity) {
    }
}
