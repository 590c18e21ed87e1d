/*
 * Holds what is needed to watch activity lifecycle events for an application: the event emitter,
 * the application and one activity callback chosen at construction.
 */
package com.dynatrace.agent.lifecycle;

import android.app.Application;
import android.os.Build;

import com.dynatrace.agent.lifecycle.callback.BaseActivityCallback;
import com.dynatrace.agent.lifecycle.callback.PreLifecycleCallback;
import com.dynatrace.agent.lifecycle.callback.StandardLifecycleCallback;

public final class LifecycleMonitor {

    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean registered = false;
    public final LifecycleEventEmitter lifecycleHandler;
    public final Application application;
    public final BaseActivityCallback activityCallback;

    public LifecycleMonitor(
        LifecycleEventEmitter lifecycleHandler,
        ActivityTracker tracker,
        Application application
    ) {
        this.lifecycleHandler = lifecycleHandler;
        this.application = application;

        // On API level 29 and later a PreLifecycleCallback is built, otherwise a
        // StandardLifecycleCallback; the tracker goes only to the callback and is not kept here.
        this.activityCallback =
                Build.VERSION.SDK_INT >= 29
                ? new PreLifecycleCallback(lifecycleHandler, tracker)
                : new StandardLifecycleCallback(lifecycleHandler, tracker);
    }
}
