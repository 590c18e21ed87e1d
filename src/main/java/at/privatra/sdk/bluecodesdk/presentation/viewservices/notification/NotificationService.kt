/*
 * Contract for showing and withdrawing local notifications; both calls are given the caller's
 * Context.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.notification

import android.content.Context

/**
 * Shows local notifications (for example after a payment) and withdraws them.
 */
interface NotificationService {
    /**
     * Shows the notification after initialDelay milliseconds; tag identifies it for
     * cancelNotification, and deepLink is opened when it is tapped.
     */
    fun scheduleNotification(context: Context, tag: String?, title: String, message: String, initialDelay: Int?, deepLink: String?)

    /**
     * identifier takes the tag string that scheduleNotification received; it is non-null here,
     * while that tag may be null.
     */
    fun cancelNotification(context: Context, identifier: String)
}
