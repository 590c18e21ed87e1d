/*
 * Keeps an in-memory flag for a running immediate update, and keeps the demanded priority and the
 * last prompt time in the app_updates preferences.
 */
package at.calnoren.appupdates

import android.content.Context

/**
 * The state of an app update that the backend demands (MPCError.UpgradeClient). The store's
 * update flow itself is not part of the app.
 */
class AppUpdates(context: Context) {
    /**
     * A plain field, so it is false again whenever this object is recreated.
     */
    var isImmediateUpdateInProgress = false
    val settings = Settings(context)

    class Settings(context: Context) {
        private val preferences = context.getSharedPreferences("app_updates", Context.MODE_PRIVATE)

        /** 0 none, 1 immediate. */
        var updatePriority: Int
            get() = preferences.getInt("update_priority", 0)
            set(value) = preferences.edit().putInt("update_priority", value).apply()

        /** Forgets when the update prompt was last shown, so it shows again. */
        fun resetUpdatePrompt() = preferences.edit().remove("last_prompt").apply()
    }
}
