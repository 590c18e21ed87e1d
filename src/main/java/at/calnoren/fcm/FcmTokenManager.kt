/*
 * Requests the Firebase push token at start and hands the finished task to TokenCompleteCallback.
 * It does nothing unless Play Services report SUCCESS.
 */
package at.calnoren.fcm

import android.app.Application
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Asks Firebase for the device's push token once at start, so that the help desk and the backend
 * get it (TokenCompleteCallback). Without Play Services nothing happens.
 */
object FcmTokenManager {
    fun initialize(application: Application) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS) {
            val onTokenComplete = TokenCompleteCallback()
            // The listener runs later, once Firebase completes the request, so initialize returns
            // before any token exists.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> onTokenComplete(task) }
        }
    }
}
