/*
 * Opens the URL from an OpenExternalBrowser event with an ACTION_VIEW intent, and marks the event
 * as handled.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

import timber.log.Timber

internal class OpenExternalBrowserHandler(private val context: Context) : EventHandler {
    override suspend fun handle(ui: NativeJsBridge, worker: NativeJsBridge, event: BridgeEvent): Boolean {
        if (event !is BridgeEvent.OpenExternalBrowser) return false
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.externalUrl))
            // NEW_TASK lets the activity start from a context that may not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(context, intent, null)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        return true
    }
}
