/*
 * Uses one delegate in two roles: `updateServerId` treats it as a `CommunicationManager`, while
 * `get` treats it as a `c` provider and wraps its `t0` result.
 */
package com.dynatrace.agent.api;

import com.dynatrace.agent.communication.CommunicationManager;
import com.dynatrace.android.agent.util.Logger;
import com.google.firebase.sessions.dagger.internal.b;
import com.google.firebase.sessions.dagger.internal.c;
import com.google.firebase.sessions.s0;
import com.google.firebase.sessions.t0;

public final class SessionsFactory implements b {
   public final Object delegate;

   public SessionsFactory(Object delegate) {
      this.delegate = delegate;
   }

   /**
    * Throws `ClassCastException` unless the delegate is a `CommunicationManager`.
    */
   public void updateServerId(int serverId) {
      ((CommunicationManager) this.delegate).serverId = serverId;
      Logger.debug("dtxCommunication", "received external server id update to: " + serverId);
   }

   @Override
   public Object get() {
      // Each call builds a new `s0` from the settings the provider currently returns.
      t0 settings = (t0) ((c) this.delegate).get();
      return new s0(settings);
   }
}
