/*
 * Keeps the push token in step with connectivity each time the observed lifecycle resumes. The
 * work runs in an AsyncTask and is skipped unless Google Play services reports SUCCESS. When
 * online and no token is stored, it fetches a new token from Firebase and passes it to
 * FCMMessagingService.sendFCMTokenToServer. When offline with a stored token, it saves an empty
 * push token through the authentication repository. Being an object, one shared instance serves
 * every lifecycle it is registered with.
 */
package at.calnoren.fcm

import at.calnoren.application.MobilePocketApplication
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.utils.NetworkUtils

import at.calnoren.utils.async.AsyncTask
import at.calnoren.utils.log.AppLogger

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import co.touchlab.kermit.Logger

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging

object AppLifecycleListener : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // Update the FCM Token
        AsyncTask({
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MobilePocketApplication.instance) == ConnectionResult.SUCCESS) {
                val application = MobilePocketApplication.instance
                val token = FCMMessagingService.getToken()
                // Only Update FCM Token if online
                if (NetworkUtils.isOnline(application)) {
                    // Online with a token already present leaves everything unchanged.
                    if (token == null) {
                        // This callback fires later, after the background block has returned. A
                        // failed fetch is logged and sends nothing.
                        FirebaseMessaging.getInstance().token.addOnCompleteListener {
                            if (!it.isSuccessful) {
                                it.exception?.let { e -> AppLogger.e(e) }
                                return@addOnCompleteListener
                            }
                            val token2 = it.result
                            FCMMessagingService.sendFCMTokenToServer(token2)
                        }
                    }
                } else if (token != null) {
                    // We are offline, reset the token
                    val authRepo: AuthenticationDataSource = try {
                        // If the repository cannot be resolved, the failure is logged and rethrown
                        // as an MPCException, so the token is not reset.
                        RepoKoinComponent.authenticationRepo.value
                    } catch (e: Exception) {
                        Logger.e(e) { "AuthenticationRepo could not be initialized" }
                        throw MPCException(MPCError.NotInitialized(e))
                    }
                    // An empty push token clears the one the backend holds.
                    authRepo.savePushToken("")
                }
            }
        }).execute()
    }
}
