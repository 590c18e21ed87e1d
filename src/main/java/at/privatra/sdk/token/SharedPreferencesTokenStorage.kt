/*
 * Implements BCTokenStorage on top of one private SharedPreferences file, so every key lives in
 * that single file. Each write is queued with apply() rather than committed synchronously.
 */
package at.privatra.sdk.token

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesTokenStorage internal constructor(context: Context) : BCTokenStorage {
    private val prefs =
        context.getSharedPreferences("at.privatra.sdk.token.BCTokenSharedPreferences", 0)

    override fun clear() {
        prefs.edit().clear().apply()
    }

    override fun containsKey(key: String): Boolean {
        return prefs.contains(key)
    }

    override fun getKeys(): List<String> {
        // A snapshot of the current keys; later writes do not change this list.
        return prefs.all.keys.toList()
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return prefs.getString(key, defaultValue)
    }

    /**
     * A null value makes the Android editor remove the key.
     */
    override fun putString(key: String, value: String?) {
        val edit: SharedPreferences.Editor = prefs.edit()
        edit.putString(key, value)
        edit.apply()
    }

    override fun putStrings(keyValuePairs: List<Pair<String, String?>>) {
        // All pairs share one editor and one apply(); a repeated key keeps its last value.
        val edit: SharedPreferences.Editor = prefs.edit()
        for (str in keyValuePairs) {
            edit.putString(str.first, str.second)
        }
        edit.apply()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

}
