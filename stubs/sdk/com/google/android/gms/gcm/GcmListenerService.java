// Stand-in for Google Cloud Messaging's receiving service (play-services-gcm, which no registry here
// serves; the service itself is retired): a started intent with extras is handed to
// onMessageReceived, with its "from" extra as the sender.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // The real service acts only on received-message intents. Here the intent's action is not
        // checked, and any intent with extras is delivered as a message.
        if (extras != null) {
            String from = extras.getString("from");
            extras.remove("from");
            onMessageReceived(from, extras);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
