/*
 * Decides whether the SDK should draw in dark mode: a forced flag always wins, the system night
 * mode is checked only when following the system is requested, and light mode is the default.
 */
package at.privatra.sdk.token

import android.content.Context
import android.content.res.Configuration

/**
 * Dark Mode helper.
 */
internal object BCDarkMode {

    fun isDarkMode(context: Context, followSystem: Boolean, forceDarkMode: Boolean): Boolean {
        return when {
            forceDarkMode -> {
                true
            }
            followSystem -> {
                isDarkMode(context)
            }
            else -> {
                false
            }
        }
    }

}

// Whether the system currently uses the night UI mode
private fun isDarkMode(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
