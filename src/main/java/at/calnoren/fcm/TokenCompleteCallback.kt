/*
 * Forwards a fetched push token to FCMMessagingService.sendFCMTokenToServer. On failure it logs
 * and returns first, because reading the result of a failed Task throws.
 */
package at.calnoren.fcm

import co.touchlab.kermit.Logger
import com.google.android.gms.tasks.Task

/**
 * Takes the token that Firebase handed out: it becomes the current token and is sent on to the
 * backend and the push providers. A failed request is only logged.
 */
class TokenCompleteCallback : (Task<String>) -> Unit {
    override fun invoke(task: Task<String>) {
        if (!task.isSuccessful) {
            Logger.e("Fetching the FCM token failed", task.exception)
            return
        }
        FCMMessagingService.sendFCMTokenToServer(task.result)
    }
}
