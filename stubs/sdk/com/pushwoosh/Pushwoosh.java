// Stand-in for the Pushwoosh push SDK (com.pushwoosh:pushwoosh 6.x, which no registry here serves):
// the calls that the app makes. It registers the device's FCM token with the push server that the
// RequestManager reaches (a setting; none by default), and PushwooshInitProvider hands it the
// application context at start, as the SDK's own provider does.
package com.pushwoosh;

import android.content.Context;
import android.provider.Settings;

import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.PushRequest;
import com.pushwoosh.internal.utils.PWLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();

    static Context context;
    private String pushToken;
    private boolean registered;

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getHwid() {
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public synchronized void registerForPushNotifications() {
        registered = true;
        // Without a token set beforehand, nothing is sent. The real SDK fetches the FCM token
        // itself when registering.
        if (pushToken != null) {
            send("registerDevice", pushToken);
        }
    }

    public synchronized void unregisterForPushNotifications() {
        if (registered && pushToken != null) {
            send("unregisterDevice", pushToken);
        }
        registered = false;
    }

    /** A new FCM token: a registered device registers it again. */
    public synchronized void setPushToken(String token) {
        pushToken = token;
        if (registered) {
            send("registerDevice", token);
        }
    }

    private void send(final String method, final String token) {
        final PushRequest request = new PushRequest() {
            @Override
            public String getMethod() {
                return method;
            }

            @Override
            public void buildParams(JSONObject params) throws JSONException {
                params.put("push_token", token);
                params.put("device_type", 3);
            }
        };
        new Thread(() -> {
            if (!NetworkModule.getRequestManager().sendRequestSync(request).isSuccess()) {
                PWLog.error("Pushwoosh", method + " failed");
            }
        }).start();
    }
}
