/*
 * Fetches the GCM registration token on the IntentService worker thread and saves it when it
 * differs from the stored one. It then sends a local broadcast that registration finished. The
 * outcome is recorded as the sentTokenToServer boolean in default shared preferences. It is true
 * once a token call completes, even when the token was unchanged and not saved again, and false on
 * any exception. storeToken saves the token and sets up Helpshift push when a token exists. It
 * then broadcasts the app-start logging action or updates the client asynchronously, depending on
 * the app type.
 */
package at.calnoren.mobilepocket.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.authentication.BssAuthenticationManager;
import at.calnoren.bssbase.data.entities.BssAppType;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.data.BundleSettings;
import at.calnoren.mobilepocket.R;

import com.google.android.gms.iid.InstanceID;

public class GCMRegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] GLOBAL_TOPICS = {"global"};

    public GCMRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String token = null;
        try {
            // getToken blocks on network I/O, which onHandleIntent's worker thread allows; it uses
            // the sender ID from resources and the GCM scope.
            token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
            Log.i(TAG, "GCM Registration Token: " + token);

            // Storing happens only on a change, so an identical refreshed token skips the
            // Helpshift setup and the broadcast or client update. If both the stored and fetched
            // tokens are null, storeToken still runs and clears the token again.
            if (BundleSettings.getPushtoken() == null || !BundleSettings.getPushtoken().equals(token)) {
                storeToken(token, this.getApplicationContext());
            }

            // Store whether the generated token has been handled.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // The broadcast stays within this app and is sent whether or not the token fetch
        // succeeded; listeners must read sentTokenToServer to tell which.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void storeToken(String token, Context context) {
        // A null token clears the stored token, and Helpshift push is set up only when a real
        // token exists.
        if (token != null) {
            BundleSettings.setPushtoken(token);
            MobilePocketApplication.initHelpshiftPush();
        } else {
            BundleSettings.setPushtoken(null);
        }
        // Mobile Pocket builds announce the change by broadcasting the doLogAppStart action; other
        // app types update the client directly with an empty result handler.
        if(BssAppType.getAppType() == BssAppType.MOBILE_POCKET) {
            context.sendBroadcast(new Intent(context.getResources().getString(R.string.doLogAppStart)));
        } else {
            BssAuthenticationManager.updateClientAsync(new BssResultHandler<>());
        }
    }

}
