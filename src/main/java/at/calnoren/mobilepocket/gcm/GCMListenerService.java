/*
 * Receives GCM push messages and routes them by the bundle's origin value. Helpshift pushes go to
 * the Helpshift SDK. Mobilepocket pushes become local notifications through NotificationUtil.
 * Anything else, including a missing or empty origin, is ignored. The bundle keys and origin
 * values are held in static fields that onMessageReceived reads.
 */
package at.calnoren.mobilepocket.gcm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import at.calnoren.mobilepocket.NotificationUtil;

import com.google.android.gms.gcm.GcmListenerService;
import com.helpshift.Core;

public class GCMListenerService extends GcmListenerService {
    private static String originKey = "origin";
    private static String helpshiftOrigin = "helpshift";
    private static String mobilepocketOrigin = "mobilepocket";
    private static String bodyKey = "body";
    private static String titleKey = "title";
    private static String urlKey = "url";

    /*
    * @See GcmListenerService
    * @see Helpshift Doc
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        // The origin value alone decides the routing; the sender passed as from is not checked.
        String origin = bundle.getString(originKey);
        if (origin == null || origin.isEmpty()) {
            return;
        }

        // if the origin is helpshift send notifications to helpshift sdk
        if (origin.equals(helpshiftOrigin)) {
            Core.handlePush(this, bundle);
        } else if (origin.equals(mobilepocketOrigin)) {
            final String body = bundle.getString(bodyKey);
            final String title = bundle.getString(titleKey);
            String url = bundle.getString(urlKey);
            if (bundle.getString(urlKey) != null && bundle.getString(urlKey).startsWith("mobilepocket")) {
                url = bundle.getString(urlKey).replace("mobilepocket", "mobilepocket");
            }
            // The anonymous Runnable can only capture final or effectively final locals, and url
            // may be reassigned above, so a final copy is taken.
            final String finalUrl = url;

            // send the notification from the UI thread
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The notification is built and posted from the main thread rather than from the
            // thread delivering the message.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The application context is used because the Runnable runs after
                    // onMessageReceived has returned.
                    NotificationUtil.sendNotification(getApplicationContext(), title, body, finalUrl);
                }
            });
        }
    }
}
