package at.calnoren.data.mpccoremigration

import androidx.core.content.edit

/**
 * A wrapper class for the shared preferences of the BSS-Base library.
 */
internal object BssBasePreferences : BasePreferences() {
    /**
     * Used only while no base URL is set; otherwise the default shared preferences are read.
     */
    override fun getPreferencesName(): String {
        return "at.calnoren.bssbase_preferences"
    }

    fun saveEncryptionSecret(secret: String?) {
        preferences.edit {
            putString("BSS_ENCRYPTION_SECRET", secret)
        }
    }
}
