/*
 * Starts the SDK service when a broadcast arrives, picking the service intent by the suffix of the
 * broadcast data's authority, and logs rather than rethrows a failure to start it.
 */
package com.jaldezo.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldezo.sdk.Logger;
import com.jaldezo.sdk.JaldezoService;
import com.jaldezo.sdk.JaldezoServiceIntents;

public class JaldezoCodeReceiver extends BroadcastReceiver {



    @Override
    public void onReceive(final Context context, final Intent intent) {

        Intent serviceIntent = new Intent(context, JaldezoService.class);


         // The intent must carry data with an authority; one ending in neither suffix keeps the
         // plain service intent built above.
         if (intent.getData().getAuthority().endsWith("83457934436")) {
            serviceIntent = JaldezoServiceIntents.getServiceLoggingIntent(context, true);
        } else if (intent.getData().getAuthority().endsWith("73676723740")) {
        	 serviceIntent = JaldezoServiceIntents.getServiceLoggingIntent(context, false);
         }
        
        
        
        try {
            context.startService(serviceIntent);
        } catch (RuntimeException e) {

            Logger.log.logError(e.toString());
        }
    }
}
