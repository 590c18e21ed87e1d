/*
 * Gives the migration code access to the old data layer's SharedPreferences. preferences is
 * recomputed on every read: it calls hasBaseUrl each time, which looks for BSS_BASEURL in the
 * default preferences. So the file in use switches as soon as that key is written. Flags are
 * written back through putBoolean, and encrypted strings come out through getDecryptedString.
 */
package at.calnoren.mpccore.repo.bssbasemigration

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import at.calnoren.mpccore.CoreHelpers

/**
 * The old data layer's preferences, read to migrate their values: its own file
 * "at.calnoren.bssbase_preferences", or the default preferences once a base URL was stored there.
 */
@Suppress("DEPRECATION")
abstract class BssPreferenceStore {
    val preferences: SharedPreferences?
        get() = CoreHelpers.applicationContext.let {
            if (hasBaseUrl()) PreferenceManager.getDefaultSharedPreferences(it)
            else it.getSharedPreferences("at.calnoren.bssbase_preferences", Context.MODE_PRIVATE)
        }

    val instance: BssPreferenceStore
        get() = this

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after already sees the value.
     */
    fun putBoolean(key: String, value: Boolean) {
        preferences!!.edit().putBoolean(key, value).apply()
    }

    /**
     * The stored value, decrypted with the old layer's key; null when nothing is stored.
     */
    fun getDecryptedString(key: String): String? =
        preferences!!.getString(key, null)?.let { BssEncryption.decrypt(CoreHelpers.applicationContext, it, false) }

    companion object {
        fun hasBaseUrl(): Boolean =
            PreferenceManager.getDefaultSharedPreferences(CoreHelpers.applicationContext).getString("BSS_BASEURL", null) != null
    }
}
