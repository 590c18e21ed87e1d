package at.calnoren.bssbase.data

import android.preference.PreferenceManager
import at.calnoren.bssbase.BssApp

/**
 * The default shared preferences, where the first versions of the old layer kept their values
 * together with the base URL (see BssBundleSettings).
 */
@Suppress("DEPRECATION")
object KeyValueStore {
    /** True when those versions have stored their values here. */
    @JvmStatic
    fun isAvailable(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(BssApp.context).getString("BSS_BASEURL", null) != null
}
