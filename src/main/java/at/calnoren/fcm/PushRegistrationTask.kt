/*
 * Keeps the device's push registration in step with whether notifications can be shown. When
 * Google Play services are available, kind 0 either asks Firebase for an FCM token, if
 * notifications are allowed and no push token is stored, or clears the stored token if
 * notifications are blocked. Any other kind throws IllegalArgumentException. ResumeObserver runs
 * kind 0 each time its lifecycle owner resumes.
 */
package at.calnoren.fcm

import at.calnoren.application.MobilePocketApplication
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging

class PushRegistrationTask(private val kind: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val application = MobilePocketApplication.instance
                // Without Play services neither branch runs, so a stored token is left unchanged.
                if (GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(application)
                    == ConnectionResult.SUCCESS
                ) {
                    val currentApplication = MobilePocketApplication.instance
                    // This throws MPCException when the authentication repository cannot be
                    // obtained, which ends the task before any of the checks below run.
                    val userToken = FCMMessagingService.AuthTokenProvider.getAuthToken()
                    if (NotificationHelper.canShowNotifications(currentApplication)) {
                        // When a token is already stored and notifications are allowed, nothing is
                        // requested here.
                        if (userToken == null) {
                            // No stored token yet: request one from Firebase
                            val onTokenComplete = TokenCompleteCallback()
                            // The request runs asynchronously, so the callback fires after invoke
                            // has already returned Unit.
                            FirebaseMessaging.getInstance().token
                                .addOnCompleteListener { task -> onTokenComplete(task) }
                        }
                    } else if (userToken != null) {
                        // Notifications can't be shown: clear the stored token
                        val authService = try {
                            // Fetches the repository the same way AuthTokenProvider does, with the
                            // same log message and the same MPCException on failure.
                            RepoKoinComponent.authenticationRepo.value as AuthenticationDataSource
                        } catch (e: Exception) {
                            Logger.e(e) { "AuthenticationRepo could not be initialized" }
                            throw MPCException(MPCError.NotInitialized(e))
                        }
                        // An empty push token clears the one the backend holds.
                        authService.savePushToken("")
                    }
                }
                // Returns Unit so that every path of kind 0 produces a value for the Any result.
                Unit
            }
            // (The minifier's serializer lambdas named kotlinx-serialization internals; they stay
            // in that library.)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

}
