/*
 * Stores app settings, permission flags, session values and a hashed passcode in a Preferences
 * DataStore, and exposes them through blocking getters and setters. Every accessor goes through
 * getValue or setValue, which wrap the suspend DataStore read or edit in runBlocking, so each call
 * holds its thread until the read or the commit finishes. An absent key falls back to a default
 * chosen by each getter, and writing null removes the key instead of storing it. A few getters
 * also write: the two clean timestamps seed themselves on first read, and checkPasscode rewrites a
 * four-character stored passcode in hashed form before comparing.
 */
package at.calnoren.data.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import at.calnoren.data.model.AccountType
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant

/**
 * Keeps no state besides the injected DataStore, and all keys are shared companion constants, so
 * two instances over the same DataStore read and write the same values.
 */
class AppDataStoreImpl(private val dataStore: DataStore<Preferences>) : AppPreferences {

    /**
     * Builds lowercase hex, two characters per byte, so the result is always 32 characters for
     * MD5's 16-byte digest. toByteArray encodes as UTF-8. getInstance throws
     * NoSuchAlgorithmException when MD5 is unavailable, and both callers catch it.
     */
    private fun hashPasscode(password: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(password.toByteArray())
        return digest.fold("", { str, it -> str + "%02x".format(it) })
    }

    /**
     * Passing null removes the key, so a later getValue returns null and the getter's default
     * applies. runBlocking makes the edit synchronous: the call returns only after DataStore has
     * committed the change, and calling it on the main thread blocks that thread.
     */
    private fun <T> setValue(key: Preferences.Key<T>, value: T?) {
        runBlocking {
            dataStore.edit { settings ->
                if (value == null) {
                    settings.remove(key)
                } else {
                    settings[key] = value
                }
            }
        }
    }
    /**
     * first() takes one snapshot of the current Preferences and ends the collection, so the
     * returned value does not follow later changes. A missing key yields null.
     */
    private fun <T> getValue(key: Preferences.Key<T>): T? {
        return runBlocking { dataStore.data.map { prefs -> prefs[key] }.first() }
    }

    /**
     * Removes every key in one edit. Afterwards each getter reports its default, for example true
     * from isShouldAskNotificationPermission and 0 from getRatePopupCount.
     */
    override fun clear() {
        runBlocking {
            dataStore.edit { settings ->
                settings.clear()
            }
        }
    }

    override fun isInitLibraries() = getValue(INIT_LIBRARIES) ?: false

    override fun setInitLibraries(value: Boolean) {
        setValue(INIT_LIBRARIES, value)
    }

    override fun getInitInstallVersionName() = getValue(INIT_INSTALL_VERSION_NAME)

    override fun setInitInstallVersionName(value: String?) {
        setValue(INIT_INSTALL_VERSION_NAME, value)
    }

    override fun isSignupInfoShown() = getValue(SIGNUP_INFO_SHOWN) ?: false

    override fun setSignupInfoShown(value: Boolean) {
        setValue(SIGNUP_INFO_SHOWN, value)
    }

    /**
     * Defaults to true, unlike most flags here, so the answer stays yes until false is stored.
     */
    override fun isShouldAskExtraBackgroundPermission() =
        getValue(SHOULD_ASK_EXTRA_BACKGROUND_PERMISSION) ?: true

    override fun setShouldAskExtraBackgroundPermission(value: Boolean) {
        setValue(SHOULD_ASK_EXTRA_BACKGROUND_PERMISSION, value)
    }

    override fun isAddCatalogElementFabClicked() =
        getValue(ADD_CATALOG_ELEMENT_FAB_CLICKED) ?: false

    override fun setAddCatalogElementFabClicked(value: Boolean) {
        setValue(ADD_CATALOG_ELEMENT_FAB_CLICKED, value)
    }

    override fun isAddCatalogElementDiscoveryShown() =
        getValue(ADD_CATALOG_ELEMENT_DISCOVERY_SHOWN) ?: false

    override fun setAddCatalogElementDiscoveryShown(value: Boolean) {
        setValue(ADD_CATALOG_ELEMENT_DISCOVERY_SHOWN, value)
    }

    override fun setRatePopupCount(value: Int) {
        setValue(RATE_POPUP_COUNT, value)
    }

    override fun getRatePopupCount(): Int {
        val value = getValue(RATE_POPUP_COUNT)
        return value ?: 0
    }

    /**
     * The read and the write are two separate DataStore calls, not one edit. On first use the
     * absent count reads as 0, so 1 is stored.
     */
    override fun incrementRatePopupCount() {
        setRatePopupCount((getRatePopupCount() + 1))
    }

    override fun getRatePopupFirstAppStart() =
        getValue(RATE_POPUP_FIRST_APP_START) ?: 0L

    override fun setRatePopupFirstAppStart(value: Long) {
        setValue(RATE_POPUP_FIRST_APP_START, value)
    }

    /**
     * Also defaults to true when the key has never been written.
     */
    override fun isInitialLocationPermissionRequest() =
        getValue(IS_INITIAL_LOCATION_PERMISSION_REQUEST) ?: true

    override fun setInitialLocationPermissionRequest(value: Boolean) {
        setValue(IS_INITIAL_LOCATION_PERMISSION_REQUEST, value)
    }

    override fun setLocationPermissionDeniedPermanently(value: Boolean) {
        setValue(IS_LOCATION_PERMISSION_DENIED_PERMANENTLY, value)
    }

    override fun isLocationPermissionDeniedPermanently() =
        getValue(IS_LOCATION_PERMISSION_DENIED_PERMANENTLY) ?: false

    override fun setDeniedBackgroundLocationPermission(value: Boolean) {
        setValue(DENIED_BACKGROUND_LOCATION_PERMISSION, value)
    }

    override fun isDeniedBackgroundLocationPermission() =
        getValue(DENIED_BACKGROUND_LOCATION_PERMISSION) ?: false

    override fun isLocationPermissionSet() =
        getValue(IS_LOCATION_PERMISSION_SET) ?: false

    override fun setShouldAskNotificationPermission(value: Boolean) {
        setValue(SHOULD_ASK_NOTIFICATION_PERMISSION, value)
    }

    override fun isShouldAskNotificationPermission() =
        getValue(SHOULD_ASK_NOTIFICATION_PERMISSION) ?: true

    /**
     * Only ever writes true; apart from clear, nothing in this class resets the flag.
     */
    override fun setLocationPermissionSet() {
        setValue(IS_LOCATION_PERMISSION_SET, true)
    }

    override fun setNotificationsPermissionSet() {
        setValue(IS_NOTIFICATIONS_PERMISSION_SET, true)
    }

    override fun isNotificationsPermissionSet() =
        getValue(IS_NOTIFICATIONS_PERMISSION_SET) ?: false

    override fun setCameraPermissionSet() {
        setValue(IS_CAMERA_PERMISSION_SET, true)
    }

    override fun isCameraPermissionSet() =
        getValue(IS_CAMERA_PERMISSION_SET) ?: false

    override fun setPrivatraUrlScheme(value: String?) {
        setValue(PRIVATRA_URL_SCHEME, value)
    }

    override fun getPrivatraUrlScheme() = getValue(PRIVATRA_URL_SCHEME)

    /**
     * Writes the flag first and the timestamp second, as two separate edits.
     * getMpcCoreMigrationStatus keys off the timestamp, so a status appears only once the second
     * write is committed. Date().time is epoch milliseconds.
     */
    override fun recordMpcCoreMigration(successful: Boolean) {
        setValue(MPC_CORE_MIGRATION_SUCCESSFUL, successful)
        val now = Date().time
        setValue(MPC_CORE_MIGRATION_TIMESTAMP, now)
    }

    /**
     * A missing or zero timestamp yields null. Otherwise the result joins the verb with Instant's
     * ISO-8601 text; for example, true with a timestamp of 1000 gives "Succeeded at
     * 1970-01-01T00:00:01Z". Any Throwable raised while building the text also yields null.
     */
    override fun getMpcCoreMigrationStatus(): String? {
        val timestamp = getValue(MPC_CORE_MIGRATION_TIMESTAMP) ?: 0L
        if (timestamp > 0) {
            try {
                val success = getValue(MPC_CORE_MIGRATION_SUCCESSFUL) ?: false
                val verb = if (success) "Succeeded" else "Failed"
                return "$verb at ${Instant.fromEpochMilliseconds(getValue(MPC_CORE_MIGRATION_TIMESTAMP) ?: 0L)}"
            } catch (th: Throwable) {
                return null
            }
        } else
            return null
    }

    override fun isHelpshiftInstalled() =
        getValue(HELPSHIFT_INSTALLED) ?: false

    override fun setHelpshiftInstalled(value: Boolean) {
        setValue(HELPSHIFT_INSTALLED, value)
    }

    override fun setPrivatraPaymentFabDiscoveryShown(value: Boolean) {
        setValue(PRIVATRA_PAYMENT_FAB_DISCOVERY_SHOWN, value)
    }

    override fun isPrivatraPaymentFabDiscoveryShown() =
        getValue(PRIVATRA_PAYMENT_FAB_DISCOVERY_SHOWN) ?: false

    override fun isCatalogElementInfoDiscoveryShown() =
        getValue(CATALOG_ELEMENT_INFO_DISCOVERY_SHOWN) ?: false

    override fun setCatalogElementInfoDiscoveryShown(value: Boolean) {
        setValue(CATALOG_ELEMENT_INFO_DISCOVERY_SHOWN, value)
    }

    override fun getCatalogElementCreated() =
        getValue(CATALOG_ELEMENT_CREATED)

    override fun setCatalogElementCreated(value: String?) {
        setValue(CATALOG_ELEMENT_CREATED, value)
    }

    /**
     * Missing counts read as 0, so the first incrementFailedPasscodeAttempts stores 1;
     * resetFailedPasscodeAttempts stores 0 rather than removing the key.
     */
    override fun getFailedPasscodeAttempts() = getValue(FAILED_PASSCODE_ATTEMPTS) ?: 0

    override fun incrementFailedPasscodeAttempts() {
        val incremented = getFailedPasscodeAttempts() + 1
        setValue(FAILED_PASSCODE_ATTEMPTS, incremented)
    }

    override fun resetFailedPasscodeAttempts() {
        setValue(FAILED_PASSCODE_ATTEMPTS, 0)
    }

    override fun isUserDeleted(): Boolean {
        return getValue(IS_USER_DELETED) ?: false
    }

    override fun setUserDeleted(value: Boolean) {
        setValue(IS_USER_DELETED, value)
    }

    override fun isUserInvalidated() = getValue(IS_USER_INVALIDATED) ?: false

    override fun setUserInvalidated(value: Boolean) {
        setValue(IS_USER_INVALIDATED, value)
    }

    override fun getBaseUrl(): String? = getValue(BASEURL)

    override fun setBaseUrl(value: String?) {
        // Null is stored as an empty string rather than removing the key, so after
        // setBaseUrl(null) getBaseUrl returns "" and not null.
        setValue(BASEURL, value ?: "")
    }

    override fun getLastSync() = getValue(LAST_SYNC) ?: 0L

    override fun setLastSync(value: Long) {
        setValue(LAST_SYNC, value)
    }

    /**
     * 1 serves as the marker for absent. On the first read the current epoch milliseconds are
     * stored and returned, so the timestamp starts at first access rather than at 0. A value
     * explicitly set to 1 is treated the same way and replaced.
     */
    override fun getLastItemReadClean(): Long {
        val timestamp = getValue(LAST_ITEM_READ_CLEAN) ?: 1L
        if (timestamp == 1L) {
            val now = Date().time
            setLastItemReadClean(now)
            return now
        }
        return timestamp
    }

    override fun setLastItemReadClean(value: Long) {
        setValue(LAST_ITEM_READ_CLEAN, value)
    }

    /**
     * Follows the same rule as getLastItemReadClean: absent or 1 is replaced by the current time,
     * which is stored and returned.
     */
    override fun getLastItemSeenClean(): Long {
        val timestamp = getValue(LAST_ITEM_SEEN_CLEAN) ?: 1L
        if (timestamp == 1L) {
            val now = Date().time
            setLastItemSeenClean(now)
            return now
        }
        return timestamp
    }

    override fun setLastItemSeenClean(value: Long) {
        setValue(LAST_ITEM_SEEN_CLEAN, value)
    }

    override fun getUsername(): String {
        return getValue(USERNAME) ?: ""
    }

    override fun setUsername(value: String) {
        setValue(USERNAME, value)
    }

    override fun setPassword(value: String?) {
        setValue(PASSWORD, value)
    }

    override fun isNeedSync(): Boolean = getValue(NEED_SYNC) ?: false

    override fun setNeedSync(value: Boolean) {
        setValue(NEED_SYNC, value)
    }

    override fun isShareDiscoveryShown(): Boolean = getValue(SHARE_DISCOVERY_SHOWN) ?: false

    override fun setShareDiscoveryShown() {
        setValue(SHARE_DISCOVERY_SHOWN, true)
    }

    override fun setAccountReminderShown(value: Boolean) {
        setValue(ACCOUNT_REMINDER_SHOWN, value)
    }

    override fun isAccountReminderShown(): Boolean = getValue(ACCOUNT_REMINDER_SHOWN) ?: false

    override fun setAccessCameraPermanentlyDenied(value: Boolean) {
        setValue(ACCESS_CAMERA_PERMANENTLY_DENIED, value)
    }

    override fun isAccessCameraPermanentlyDenied(): Boolean =
        getValue(ACCESS_CAMERA_PERMANENTLY_DENIED) ?: false

    /**
     * True for any non-empty stored value, whether hashed or plain. setPasscodePassword("") stores
     * an empty string, which makes this false again.
     */
    override fun hasPasscode(): Boolean {
        val password = getValue(PASSCODE_PASSWORD)
        if (password == null || password?.length == 0) {
            return false
        }
        return true
    }

    override fun getLinkUrl(): String? {
        return getValue(LINK_URL)
    }

    override fun setLinkUrl(value: String?) {
        setValue(LINK_URL, value)
    }

    /**
     * With nothing stored, stored is "", and no 32-character digest equals it, so the result is
     * false.
     */
    override fun checkPasscode(password: String): Boolean {
        var stored = getValue(PASSCODE_PASSWORD) ?: ""

        // An MD5 hex digest is always 32 characters, so a stored value of length 4 can only be a
        // passcode kept in plain form. It is re-stored through setPasscodePassword and read back
        // before comparing. For example, a stored 1234 becomes its digest and then matches the
        // input 1234.
        if (stored != "" && stored?.length == 4) {
            // hash old passcode
            setPasscodePassword(stored)
            stored = getValue(PASSCODE_PASSWORD) ?: ""
        }

        // When hashing the input fails, control falls through to the raw comparison below. That
        // matches what setPasscodePassword stores when MD5 is unavailable.
        try {
            return stored == hashPasscode(password)
        } catch (e: NoSuchAlgorithmException) {
            // without MD5 the passcode is compared unhashed
        }
        return stored == password
    }

    /**
     * An empty passcode is stored as "", not hashed, which keeps hasPasscode false. Any other
     * value is stored as its 32-character hex digest, or unchanged if hashing throws.
     */
    override fun setPasscodePassword(password: String) {
        var passcode = password
        if (passcode != "") {
            try {
                passcode = hashPasscode(password)
            } catch (e: NoSuchAlgorithmException) {
                // without MD5 the passcode is stored unhashed
            }
        }
        setValue(PASSCODE_PASSWORD, passcode)
    }

    override fun isPasscodeDeleteData(): Boolean {
        return getValue(PASSCODE_DELETE_DATA) ?: false
    }

    override fun setPasscodeDeleteData(value: Boolean) {
        setValue(PASSCODE_DELETE_DATA, value)
    }

    override fun setLocationBasedNotificationsEnabled(value: Boolean) {
        setValue(LOCATION_BASED_NOTIFICATIONS_ENABLED, value)
    }

    override fun isLocationBasedNotificationsEnabled(): Boolean {
        // Defaults to true when never set.
        return getValue(LOCATION_BASED_NOTIFICATIONS_ENABLED) ?: true
    }

    override fun isFingerprintEnabled(): Boolean {
        return getValue(IS_FINGERPRINT_ENABLED) ?: false
    }

    override fun setFingerprintEnabled(value: Boolean) {
        setValue(IS_FINGERPRINT_ENABLED, value)
    }

    override fun isSortAlphabetically(): Boolean {
        // Defaults to true when never set.
        return getValue(SORT_ALPHABETICALLY) ?: true
    }

    override fun setSortAlphabetically(value: Boolean) {
        setValue(SORT_ALPHABETICALLY, value)
    }

    /**
     * Maps the stored name back to an AccountType; an absent or unrecognized name gives null.
     * setLoginType stores AccountType.value, so those values must match the strings listed here to
     * read back.
     */
    override fun getLoginType(): AccountType? {
        when (getValue(LOGIN_TYPE)) {
            "GOOGLE" -> return AccountType.GOOGLE
            "FACEBOOK" -> return AccountType.FACEBOOK
            "APPLE" -> return AccountType.APPLE
            "MP_USERNAME_PASSWORD" -> return AccountType.MP_USERNAME_PASSWORD
            "MP_ANONYMOUS" -> return AccountType.MP_ANONYMOUS
            else -> return null
        }
    }

    override fun setLoginType(value: AccountType?) {
        setValue(LOGIN_TYPE, value?.value)
    }

    /**
     * setSortOrder joins entries with ';', so entries must not contain ';' to come back intact. An
     * empty list is stored as "" and reads back as a list holding one empty string. Null removes
     * the key and reads back as null.
     */
    override fun getSortOrder(): List<String>? {
        val stringList = getValue(SORT_ORDER)
        return stringList?.split(";")
    }

    override fun setSortOrder(value: List<String>?) {
        setValue(SORT_ORDER, value?.joinToString(";"))
    }

    override fun setCatalogElementSortOrderTimeStamp(value: Long?) {
        // Null removes the key, after which getCatalogElementSortOrderTimeStamp returns 0.
        setValue(CATALOG_ELEMENT_SORT_ORDER_TIME_STAMP, value)
    }

    override fun getCatalogElementSortOrderTimeStamp() =
        getValue(CATALOG_ELEMENT_SORT_ORDER_TIME_STAMP) ?: 0L

    override fun isCardOrderEmpty(): Boolean = getValue(CARD_ORDER_EMPTY) ?: false

    override fun setCardOrderEmpty(value: Boolean) {
        setValue(CARD_ORDER_EMPTY, value)
    }

    override fun isOnboardingInProgress(): Boolean {
        return getValue(IS_ONBOARDING_IN_PROGRESS) ?: false
    }

    override fun setOnboardingInProgress(value: Boolean) {
        setValue(IS_ONBOARDING_IN_PROGRESS, value)
    }

    override fun isEmptyStateShown() = getValue(EMPTY_STATE_SHOWN) ?: false

    override fun setEmptyStateShown(value: Boolean) {
        setValue(EMPTY_STATE_SHOWN, value)
    }

    override fun setLastRemovedElement(value: String?) {
        setValue(LAST_REMOVED_ELEMENT, value)
    }

    /**
     * Returns an empty string when no token is stored.
     */
    override fun getLoginToken() = getValue(LOGIN_TOKEN) ?: ""

    override fun getCachedData() = getValue(CACHED_DATA)

    override fun setCachedData(value: String?) {
        setValue(CACHED_DATA, value)
    }

    override fun isColdStart() = getValue(COLD_START) ?: false

    override fun setColdStart(value: Boolean) {
        setValue(COLD_START, value)
    }

    /**
     * These names are the identifiers stored on disk, so renaming a key leaves values already
     * saved under the old name unreachable. Each key is typed, and the value written must match
     * that type.
     */
    companion object {
        private val EMPTY_STATE_SHOWN = booleanPreferencesKey("EMPTY_STATE_SHOWN")
        private val LAST_REMOVED_ELEMENT = stringPreferencesKey("LAST_REMOVED_ELEMENT")
        private val LOGIN_TOKEN = stringPreferencesKey("LOGIN_TOKEN")
        private val CACHED_DATA = stringPreferencesKey("CACHED_DATA")
        private val COLD_START = booleanPreferencesKey("COLD_START")
        private val PASSWORD = stringPreferencesKey("PASSWORD")
        private val USERNAME = stringPreferencesKey("USERNAME")
        private val SORT_ORDER = stringPreferencesKey("SORT_ORDER")
        // Set when the user has no card order of their own; new cards are then not added to it.
        private val CARD_ORDER_EMPTY = booleanPreferencesKey("CARD_ORDER_EMPTY")
        private val BASEURL = stringPreferencesKey("BASEURL")
        private val LOGIN_TYPE = stringPreferencesKey("LOGIN_TYPE")
        private val SORT_ALPHABETICALLY = booleanPreferencesKey("SORT_ALPHABETICALLY")
        private val IS_FINGERPRINT_ENABLED = booleanPreferencesKey("IS_FINGERPRINT_ENABLED")
        /**
         * Holds a 32-character hex digest, an empty string, a 4-character value not yet hashed, or
         * a plain value when MD5 was unavailable at write time.
         */
        private val PASSCODE_PASSWORD = stringPreferencesKey("PASSCODE_PASSWORD")
        private val LINK_URL = stringPreferencesKey("LINK_URL")
        private val ACCESS_CAMERA_PERMANENTLY_DENIED =
            booleanPreferencesKey("ACCESS_CAMERA_PERMANENTLY_DENIED")
        private val ACCOUNT_REMINDER_SHOWN = booleanPreferencesKey("ACCOUNT_REMINDER_SHOWN")
        private val NEED_SYNC = booleanPreferencesKey("NEED_SYNC")
        /**
         * Its getter treats the value 1 as unset, and the same holds for LAST_ITEM_SEEN_CLEAN
         * below.
         */
        private val LAST_ITEM_READ_CLEAN = longPreferencesKey("LAST_ITEM_READ_CLEAN")
        private val LAST_ITEM_SEEN_CLEAN = longPreferencesKey("LAST_ITEM_SEEN_CLEAN")
        private val LAST_SYNC = longPreferencesKey("LAST_SYNC")
        private val IS_USER_INVALIDATED = booleanPreferencesKey("IS_USER_INVALIDATED")
        private val IS_USER_DELETED = booleanPreferencesKey("IS_USER_DELETED")
        /**
         * Stored as an Int, so incrementing past Int.MAX_VALUE would wrap to a negative count.
         */
        private val FAILED_PASSCODE_ATTEMPTS = intPreferencesKey("FAILED_PASSCODE_ATTEMPTS")
        private val CATALOG_ELEMENT_CREATED = stringPreferencesKey("CATALOG_ELEMENT_CREATED")
        private val CATALOG_ELEMENT_SORT_ORDER_TIME_STAMP =
            longPreferencesKey("CATALOG_ELEMENT_SORT_ORDER_TIME_STAMP")
        private val CATALOG_ELEMENT_INFO_DISCOVERY_SHOWN =
            booleanPreferencesKey("CATALOG_ELEMENT_INFO_DISCOVERY_SHOWN")
        private val PRIVATRA_PAYMENT_FAB_DISCOVERY_SHOWN =
            booleanPreferencesKey("PRIVATRA_PAYMENT_FAB_DISCOVERY_SHOWN")
        private val HELPSHIFT_INSTALLED = booleanPreferencesKey("HELPSHIFT_INSTALLED")
        private val MPC_CORE_MIGRATION_SUCCESSFUL =
            booleanPreferencesKey("MPC_CORE_MIGRATION_SUCCESSFUL")
        /**
         * A value of 0 or an absent key both mean no migration was recorded.
         */
        private val MPC_CORE_MIGRATION_TIMESTAMP =
            longPreferencesKey("MPC_CORE_MIGRATION_TIMESTAMP")
        private val PRIVATRA_URL_SCHEME = stringPreferencesKey("PRIVATRA_URL_SCHEME")
        private val IS_CAMERA_PERMISSION_SET =
            booleanPreferencesKey("IS_CAMERA_PERMISSION_SET")
        private val IS_NOTIFICATIONS_PERMISSION_SET =
            booleanPreferencesKey("IS_NOTIFICATIONS_PERMISSION_SET")
        private val IS_LOCATION_PERMISSION_SET =
            booleanPreferencesKey("IS_LOCATION_PERMISSION_SET")
        private val SHOULD_ASK_NOTIFICATION_PERMISSION =
            booleanPreferencesKey("SHOULD_ASK_NOTIFICATION_PERMISSION")
        private val DENIED_BACKGROUND_LOCATION_PERMISSION =
            booleanPreferencesKey("DENIED_BACKGROUND_LOCATION_PERMISSION")
        private val IS_LOCATION_PERMISSION_DENIED_PERMANENTLY =
            booleanPreferencesKey("IS_LOCATION_PERMISSION_DENIED_PERMANENTLY")
        private val IS_INITIAL_LOCATION_PERMISSION_REQUEST =
            booleanPreferencesKey("IS_INITIAL_LOCATION_PERMISSION_REQUEST")
        private val RATE_POPUP_FIRST_APP_START =
            longPreferencesKey("RATE_POPUP_FIRST_APP_START")
        /**
         * Counts rate popups; it is absent until first set and reads as 0.
         */
        private val RATE_POPUP_COUNT = intPreferencesKey("RATE_POPUP_COUNT")
        private val ADD_CATALOG_ELEMENT_DISCOVERY_SHOWN =
            booleanPreferencesKey("ADD_CATALOG_ELEMENT_DISCOVERY_SHOWN")
        private val SHOULD_ASK_EXTRA_BACKGROUND_PERMISSION =
            booleanPreferencesKey("SHOULD_ASK_EXTRA_BACKGROUND_PERMISSION")
        private val ADD_CATALOG_ELEMENT_FAB_CLICKED =
            booleanPreferencesKey("ADD_CATALOG_ELEMENT_FAB_CLICKED")
        private val SIGNUP_INFO_SHOWN = booleanPreferencesKey("SIGNUP_INFO_SHOWN")
        private val INIT_INSTALL_VERSION_NAME =
            stringPreferencesKey("INIT_INSTALL_VERSION_NAME")
        private val INIT_LIBRARIES = booleanPreferencesKey("INIT_LIBRARIES")
        private val SHARE_DISCOVERY_SHOWN = booleanPreferencesKey("SHARE_DISCOVERY_SHOWN")
        private val LOCATION_BASED_NOTIFICATIONS_ENABLED =
            booleanPreferencesKey("LOCATION_BASED_NOTIFICATIONS_ENABLED")
        private val PASSCODE_DELETE_DATA = booleanPreferencesKey("PASSCODE_DELETE_DATA")
        private val IS_ONBOARDING_IN_PROGRESS =
            booleanPreferencesKey("IS_ONBOARDING_IN_PROGRESS")
    }
}
