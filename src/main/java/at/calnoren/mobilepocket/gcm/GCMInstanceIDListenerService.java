/*
 * Reacts to a token refresh by starting GCMRegistrationIntentService, which fetches the new token
 * and stores it if it changed.
 */
package at.calnoren.mobilepocket.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GCMInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, GCMRegistrationIntentService.class);
        startService(intent);
    }
}
