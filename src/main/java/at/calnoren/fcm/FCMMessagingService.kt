package at.calnoren.fcm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.utils.async.CancellableSingle
import co.touchlab.kermit.Logger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.helpshift.Helpshift
import com.pushwoosh.firebase.PushwooshFcmHelper

class FCMMessagingService : FirebaseMessagingService(), LifecycleObserver {

    companion object {
        /** The device's FCM token, once Firebase has handed it out. */
        @JvmStatic
        var currentToken: String? = null

        /** The push token that the backend holds for this device, or null. */
        @JvmStatic
        fun getToken(): String? = AuthTokenProvider.getAuthToken()

        /** Keeps the token as the current one and registers it with the backend and the providers. */
        @JvmStatic
        fun sendFCMTokenToServer(token: String) {
            currentToken = token
            CancellableSingle(FcmTokenTask(token, 0)).subscribe()
        }
    }

    /**
     * Reads the refresh token and returns null when none is stored. Any failure to obtain the
     * repository is logged and rethrown as a not-initialized error.
     */
    object AuthTokenProvider {
        @JvmStatic
        @Throws(MPCException::class)
        fun getAuthToken(): String? {
            val authService = try {
                RepoKoinComponent.authenticationRepo.value as AuthenticationDataSource
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }

            return authService.pushToken
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {

        //check if the push is from Pushwoosh
        if (PushwooshFcmHelper.isPushwooshMessage(message)) {
            // Pushwoosh messages are handled only by its helper and never reach the origin checks
            // below.
            PushwooshFcmHelper.onMessageReceived(this, message)
            return
        }

        // Messages without a data payload are ignored entirely.
        if (message.data.isNotEmpty()) {
            val extras = message.data

            when (extras["origin"]) {
                "helpshift" -> {
                    // Without an installed help desk the push is dropped, since nothing after the
                    // when handles it.
                    Helpshift.handlePush(extras)
                    // The notification was from Helpshift, no further handling
                    // is needed
                    return
                }

                "mobilepocket" -> {
                    // Both stay null when no notification payload exists, and a notification is
                    // still posted.
                    val title = message.notification?.title
                    val body = message.notification?.body

                    val url = extras["url"]

                    // This callback runs off the main thread, so showing the notification is
                    // posted to the main looper.
                    Handler(Looper.getMainLooper()).post(
                        NotificationRunnable(
                            this,
                            title,
                            body,
                            url,
                        )
                    )
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // Tokens received while notifications are blocked are not sent, and nothing here retries
        // them.
        if (NotificationHelper.canShowNotifications(this)) {
            CancellableSingle(FcmTokenTask(token, 0)).subscribe()
        }
    }
}
