/*
 * `onAppStart` starts lifecycle monitoring once. The first call marks the monitor registered,
 * emits an application-create event, then registers activity callbacks; later calls only log.
 */
package com.dynatrace.agent.api;

import com.dynatrace.agent.lifecycle.LifecycleMonitor;
import com.dynatrace.agent.lifecycle.model.ActivityLifecycleEvent;
import com.dynatrace.android.agent.util.Logger;

public final class LifecycleStarter {
   public final LifecycleMonitor lifecycle;

   public LifecycleStarter(LifecycleMonitor lifecycle) {
      this.lifecycle = lifecycle;
   }

   public final void onAppStart() {
      Logger.debug("dtxLifecycle", "onAppStart");
      LifecycleMonitor lifecycle = this.lifecycle;
      if (!lifecycle.registered) {
         lifecycle.registered = true;
         // The create event is emitted before the activity callbacks are registered.
         lifecycle.lifecycleHandler.emit(ActivityLifecycleEvent.APPLICATION_CREATE);
         lifecycle.application.registerActivityLifecycleCallbacks(lifecycle.activityCallback);
      }
   }
}
