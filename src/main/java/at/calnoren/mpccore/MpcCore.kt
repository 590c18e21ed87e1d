package at.calnoren.mpccore

/** The core's stored settings that the app reads at start, in the core's own preferences. */
object MpcCore {
    private val config = Config()

    @JvmStatic
    fun config(): Config = config

    class Config {
        private val preferences
            get() = CoreHelpers.applicationContext.getSharedPreferences("MPCCorePreferences", 0)

        /** The production base URL stored for this device, if one was chosen. */
        var prodBaseUrl: String?
            get() = preferences.getString(PROD_BASE_URL, null)
            set(value) = preferences.edit().putString(PROD_BASE_URL, value).apply()

        /** The user id that analytics and crash reports carry, once the core has one. */
        val analyticsUserId: String?
            get() = preferences.getString(ANALYTICS_USER_ID, null)
    }

    private const val PROD_BASE_URL = "PROD_BASE_URL"
    private const val ANALYTICS_USER_ID = "ANALYTICS_USER_ID"
}
