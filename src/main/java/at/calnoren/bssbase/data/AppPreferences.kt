/*
 * Chooses on every read between the default preferences and the layer's own file, depending on
 * whether KeyValueStore finds the old base URL; the helpers below all go through prefs.
 */
package at.calnoren.bssbase.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import at.calnoren.bssbase.BssApp

/**
 * The old layer's own preferences ("at.calnoren.bssbase_preferences"), or the default ones where
 * its first versions kept their values (KeyValueStore).
 */
@Suppress("DEPRECATION")
object AppPreferences {
    val preferences: SharedPreferences?
        get() = BssApp.context?.let {
            // Once BSS_BASEURL appears or disappears, later reads switch to the other file.
            if (KeyValueStore.isAvailable()) PreferenceManager.getDefaultSharedPreferences(it)
            else it.getSharedPreferences("at.calnoren.bssbase_preferences", Context.MODE_PRIVATE)
        }

    /**
     * The !! throws NullPointerException while BssApp.context is unset, so every helper here needs
     * the context first.
     */
    val prefs: SharedPreferences
        get() = preferences!!

    /** The version the app was first installed with; -1 when unknown. */
    val versionCode: Int
        get() = prefs.getInt("BSS_INIT_INSTALL_VERSION", -1)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /** Stores the encrypted secret that the encryption key is made from. */
    fun saveSecret(secret: String?) = prefs.edit().putString("BSS_ENCRYPTION_SECRET", secret).apply()

    /**
     * Read from BssBundleSettings, not from either preferences file above.
     */
    @JvmStatic
    fun getBaseUrl(): String? = BssBundleSettings.getBaseurl()
}
