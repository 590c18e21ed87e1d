/*
 * Resets in a fixed order: repository data, then preferences, then the restart. clearSettings
 * chooses between wiping every preference and blanking only the user name. The restart relaunches
 * the launcher activity in a fresh task.
 */
package at.calnoren.sync

import android.app.Activity
import android.content.Context
import android.content.Intent
import at.calnoren.data.storage.AppPreferences
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Ends the user's session on this device: clears the new data layer (account, cards and
 * insurances), with clearSettings also the app's settings, and starts the app again from its
 * launcher. A given callback is handed the restart and decides when it runs.
 */
object AccountReset : KoinComponent {
    private val preferences: AppPreferences by inject()

    @JvmStatic
    fun resetAccount(context: Context?, clearSettings: Boolean, callback: ((() -> Unit) -> Unit)?) {
        // Runs before any preference changes, whatever clearSettings is.
        RepoKoinComponent.mpcRepo.value.reset()
        if (clearSettings) {
            preferences.clear()
        } else {
            // Keeps the other settings and blanks only the stored user name.
            preferences.setUsername("")
        }
        // Does nothing when context is null or the package has no launch intent. NEW_TASK with
        // CLEAR_TASK replaces the whole task, and an Activity context is also finished.
        val restart = {
            context?.packageManager?.getLaunchIntentForPackage(context.packageName)?.let { intent ->
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                (context as? Activity)?.finish()
            }
            Unit
        }
        // A callback may run the restart later or not at all; the data is already cleared either
        // way.
        if (callback != null) callback(restart) else restart()
    }
}
