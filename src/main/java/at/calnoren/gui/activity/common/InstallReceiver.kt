/*
 * Receives a broadcast, logs it, and hands the same context and intent to a newly created Adjust
 * referrer receiver so the Adjust SDK processes it.
 */
package at.calnoren.gui.activity.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.adjust.sdk.AdjustReferrerReceiver
import at.calnoren.utils.log.AppLogger

class InstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val logTag = InstallReceiver::class.java.toString()
        AppLogger.info(logTag, "InstallReceiver received broadcast - passing on to AdjustReferrerReceiver and ConversionTracking Receiver.")
        val preinstallReceiver = AdjustReferrerReceiver()
        preinstallReceiver.onReceive(context, intent)
    }
}
