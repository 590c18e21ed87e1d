// Stand-in for the service of the Jaldezo beacon SDK, whose core (scanning, campaign server) the tree lacks and no registry serves: it keeps the
// logging switch that its intents carry; it scans nothing.
package com.jaldezo.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JaldezoService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(JaldezoServiceIntents.EXTRA_LOGGING)) {
            Logger.log.setEnabled(intent.getBooleanExtra(JaldezoServiceIntents.EXTRA_LOGGING, false));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
