/*
 * Restarts the app when restartEvent fires: it starts the launcher activity in a fresh task, then
 * ends the process so the new base URL takes effect.
 */
package at.calnoren.gui.activity.splash

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer

class RestartAppObserver(private val activity: SplashActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val context: Context = activity
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        context.startActivity(Intent.makeRestartActivityTask(launchIntent?.component))
        Runtime.getRuntime().exit(0)
    }
}
