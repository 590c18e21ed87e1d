/*
 * Wraps a SharedPreferences file that is chosen once per instance. Booleans are read and written
 * as stored, and strings are decrypted through BssEncryption. Subclasses supply a file name, but
 * whether that name is used depends on BSS_BASEURL in the default preferences at the moment
 * preferences is first read.
 */
package at.calnoren.data.mpccoremigration

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.core.content.edit
import at.calnoren.data.application

internal abstract class BasePreferences {

    private var cachedPreferences: SharedPreferences? = null

    companion object {
        fun isBaseUrlSet(): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(application).getString("BSS_BASEURL", null) != null
        }
    }

    /**
     * The choice is cached after the first access: a named private file only when a name exists
     * and no base URL is set, otherwise the default preferences. Adding or removing the base URL
     * later does not switch it.
     */
    val preferences: SharedPreferences
        get() {
            if (this.cachedPreferences == null) {
                this.cachedPreferences =
                    if (!TextUtils.isEmpty(getPreferencesName()) && !isBaseUrlSet()) {
                        application.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(application)
                    }
            }

            return this.cachedPreferences!!
        }

    abstract fun getPreferencesName(): String?

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    fun getString(key: String, defValue: String?): String? {
        var value = preferences.getString(key, defValue)
        // Only a stored value that differs from the default is decrypted, so an absent key returns
        // the default unchanged.
        if (value != null && value != defValue) {
            value = BssEncryption.CryptoHelper.decryptString(application, value, false)
        }

        return value
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit {
            putBoolean(key, value)
        }
    }
}
