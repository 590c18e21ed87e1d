/*
 * A lazily created single instance whose null name makes the inherited preferences getter always
 * use the default shared preferences.
 */
package at.calnoren.data.mpccoremigration

internal class DefaultPreferences : BasePreferences() {
    companion object InstanceHolder {
        private var instance: DefaultPreferences? = null

        fun getInstance(): DefaultPreferences {
            if (instance == null) {
                instance = DefaultPreferences()
            }

            return instance!!
        }
    }

    override fun getPreferencesName(): String? {
        return null
    }
}
