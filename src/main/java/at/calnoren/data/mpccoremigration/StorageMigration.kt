/*
 * Copies settings from the older preference files into the injected AppPreferences. migrateAll
 * reads the default preferences through DefaultPreferences, and migratePreferences reads the
 * BSS-Base file through BssBasePreferences. Booleans, ints and longs are copied as stored, while
 * strings pass through BasePreferences.getString and are therefore decrypted with the
 * BssEncryption key. Neither method clears the old values, so running either again copies the same
 * data once more.
 */
package at.calnoren.data.mpccoremigration

import at.calnoren.data.model.AccountType
import at.calnoren.data.storage.AppPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date

object StorageMigration : KoinComponent {

    /**
     * Resolved through Koin on first use, so Koin must be started before either method is called.
     */
    private val storage by inject<AppPreferences>()

    fun migrateAll() {
        // Each missing key gets the default given here; several permission and notification flags
        // default to true rather than false.
        storage.isNeedSync = DefaultPreferences.getInstance().getBoolean("NEED_CARD_SYNC", false)
        storage.lastSync = DefaultPreferences.getInstance().preferences.getLong("LAST_SYNC", 0)
        // The password is decrypted via createCipher, so on first use this can set up the
        // encryption key and write BSS-Base preferences.
        storage.setPassword(DefaultPreferences.getInstance().getString("PASSWORD", null))

        storage.isSortAlphabetically = DefaultPreferences.getInstance().getBoolean("SORT_MODE", false)
        // The stored order is one ";"-joined string: "a;b;c" becomes [a, b, c], an empty string
        // becomes a one-element list holding "", and a missing key stays null.
        storage.setSortOrder(DefaultPreferences.getInstance().getString("SORT_ORDER", null)?.split(";"))

        storage.isAccountReminderShown = DefaultPreferences.getInstance().getBoolean("ACCOUNT_REMINDER_SHOWN", false)

        // Numeric values are read straight from preferences without decryption.
        storage.ratePopupCount = DefaultPreferences.getInstance().preferences.getInt("RATE_POPUP_COUNT", 0)
        storage.ratePopupFirstAppStart = DefaultPreferences.getInstance().preferences.getLong("RATE_POPUP_FIRST_APP_START", 0)

        storage.isHelpshiftInstalled = DefaultPreferences.getInstance().getBoolean("HELPSHIFT_INSTALLED", false)

        storage.isPasscodeDeleteData = DefaultPreferences.getInstance().getBoolean("PASSCODE_DELETE_DATA", false)
        storage.isFingerprintEnabled = DefaultPreferences.getInstance().getBoolean("PASSCODE_FINGERPRINT_ENABLED", false)

        storage.linkUrl = DefaultPreferences.getInstance().getString("LINK_URL", null)
        storage.isInitialLocationPermissionRequest = DefaultPreferences.getInstance().getBoolean("PERMISSION_LOCATION_INITIAL_REQUEST", true)

        storage.isSignupInfoShown = DefaultPreferences.getInstance().getBoolean("SIGNUP_INFO_SHOWN", false)

        storage.isLocationBasedNotificationsEnabled = DefaultPreferences.getInstance().getBoolean("LOCATION_BASED_NOTIFICATIONS_ENABLED", true)

        // A stored value of 1 means the clean time was never set; initialize it with now
        var lastCleanTime = DefaultPreferences.getInstance().preferences.getLong("LAST_ITEM_READ_CLEAN", 1L)
        if (lastCleanTime == 1L) {
            lastCleanTime = Date().time
            // Written back so that a later run reads the same time instead of a new "now"; apply
            // saves asynchronously.
            val editor = DefaultPreferences.getInstance().preferences.edit()
            editor.putLong("LAST_ITEM_READ_CLEAN", lastCleanTime)
            editor.apply()
        }
        storage.lastItemReadClean = lastCleanTime
        // The same sentinel handling applies to the seen-clean time.
        lastCleanTime = DefaultPreferences.getInstance().preferences.getLong("LAST_ITEM_SEEN_CLEAN", 1L)
        if (lastCleanTime == 1L) {
            lastCleanTime = Date().time
            val editor = DefaultPreferences.getInstance().preferences.edit()
            editor.putLong("LAST_ITEM_SEEN_CLEAN", lastCleanTime)
            editor.apply()
        }
        storage.lastItemSeenClean = lastCleanTime

        storage.isAccessCameraPermanentlyDenied = DefaultPreferences.getInstance().getBoolean("ACCESS_CAMERA_PERMANENTLY_DENIED", false)
        storage.privatraUrlScheme = DefaultPreferences.getInstance().getString("PRIVATRA_URL_SCHEME", null)

        storage.isAddCatalogElementDiscoveryShown = DefaultPreferences.getInstance().getBoolean("ADD_CARD_DISCOVERY_SHOWN", false)
        storage.isAddCatalogElementFabClicked = DefaultPreferences.getInstance().getBoolean("ADD_CARD_FAB_CLICKED", false)
        storage.isCatalogElementInfoDiscoveryShown = DefaultPreferences.getInstance().getBoolean("CARD_INFO_DISCOVERY_SHOWN", false)
        storage.isPrivatraPaymentFabDiscoveryShown = DefaultPreferences.getInstance().getBoolean("PRIVATRA_PAYMENT_FAB_DISCOVERY_SHOWN", false)

        storage.setCatalogElementSortOrderTimeStamp(DefaultPreferences.getInstance().preferences.getLong("CARD_SORT_ORDER_TIMESTAMP", 0L))

        storage.catalogElementCreated = DefaultPreferences.getInstance().getString("CARD_CREATED", null)

        storage.isInitLibraries = DefaultPreferences.getInstance().getBoolean("INIT_LIBRARIES", false)

        storage.isDeniedBackgroundLocationPermission = DefaultPreferences.getInstance().getBoolean("BACKGROUND_LOCATION_DENIED", false)
        storage.isShouldAskExtraBackgroundPermission = DefaultPreferences.getInstance().getBoolean("ASKED_EXTRA_BACKGROUND_LOCATION", true)

        storage.isShouldAskNotificationPermission = DefaultPreferences.getInstance().getBoolean("SHOULD_ASK_NOTIFICATION_PERMISSION", true)
    }

    fun migratePreferences() {

        // Strings from the BSS-Base file are decrypted the same way as in migrateAll.
        storage.initInstallVersionName = BssBasePreferences.getString("BSS_INIT_INSTALL_VERSION_NAME", null)

        storage.isUserDeleted = BssBasePreferences.getBoolean("BSS_USER_DELETED", false)
        storage.isUserInvalidated = BssBasePreferences.getBoolean("BSS_USER_INVALIDATED", false)
        // A missing username returns the default "" undecrypted, because getString skips
        // decryption when the value equals the default.
        storage.username = BssBasePreferences.getString("BSS_USERNAME", "")
        storage.baseUrl = BssBasePreferences.getString("BSS_BASEURL", null)


        // The stored int is an index into LoginType.entries, defaulting to 0 for the first entry.
        // An index past the end throws IndexOutOfBoundsException, and any entry not matched below
        // throws IllegalStateException.
        storage.loginType = LoginType.entries[BssBasePreferences.preferences.getInt("BSS_LOGIN_TYPE", 0)].let {
            when (it) {
                LoginType.FACEBOOK -> AccountType.FACEBOOK
                LoginType.GOOGLE -> AccountType.GOOGLE
                LoginType.MP_ANONYMOUS -> AccountType.MP_ANONYMOUS
                LoginType.MP_USERNAME_PASSWORD -> AccountType.MP_USERNAME_PASSWORD
                LoginType.APPLE -> AccountType.APPLE
                else -> throw IllegalStateException("LoginType $it isn't known to mobile-pocket")
            }
        }
    }

}
