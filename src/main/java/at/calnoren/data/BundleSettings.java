/*
 * Static accessors split across two stores. The last sync time, notification, Privatra,
 * sort-notification and rate-popup-shown values go through the getValue and setValue helpers of
 * BssBundleSettings. Sort mode, card sync, account reminder, rate popup count and first app start
 * go to AppPreferences, which is resolved from Koin on each call. Callers see one API and never
 * the store behind it.
 */
package at.calnoren.data;

import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.data.storage.AppPreferences;

import org.koin.java.KoinJavaComponent;

/**
 * The app's own settings of the old layer, kept in the default shared preferences beside those of
 * BssBundleSettings. StorageMigration moves them into AppPreferences; the values that the current
 * app keeps there (sort mode, card sync, account reminder, rate popup counts) are read and written
 * there.
 */
public class BundleSettings extends BssBundleSettings {

    /**
     * These strings are the stored keys; renaming one loses access to values already saved under
     * it.
     */
    private static final String LAST_SYNC = "LAST_SYNC";
    private static final String NOTIFICATION_ENABLED = "NOTIFICATION_ENABLED";
    private static final String PRIVATRA_FINGERPRINT_ENABLED = "PRIVATRA_FINGERPRINT_ENABLED";
    private static final String PRIVATRA_SOUND_ENABLED = "PRIVATRA_SOUND_ENABLED";
    private static final String PRIVATRA_RETAILER_ID = "PRIVATRA_RETAILER_ID";
    private static final String SORT_NOTIFICATION_SHOWN = "SORT_NOTIFICATION_SHOWN";
    private static final String RATE_POPUP_ALREADY_SHOWN = "RATE_POPUP_ALREADY_SHOWN";

    private static AppPreferences storage() {
        // Looked up on every call, so Koin must be started before any getter or setter that uses
        // AppPreferences runs; otherwise KoinJavaComponent.get throws.
        return KoinJavaComponent.get(AppPreferences.class);
    }

    /** Time of the last card sync, in milliseconds. */
    public static void setLastSync(long time) {
        // Stored as a long under LAST_SYNC; this class has no getter for it.
        setValueLong(LAST_SYNC, time);
    }

    public static boolean getNotificationEnabled() {
        // Defaults to true, so notifications count as on until false is stored.
        return getValueBool(NOTIFICATION_ENABLED, true);
    }

    public static boolean isPrivatraFingerprintEnabled() {
        // Off until enabled.
        return getValueBool(PRIVATRA_FINGERPRINT_ENABLED, false);
    }

    public static void setPrivatraFingerprintEnabled(boolean enabled) {
        setValueBool(PRIVATRA_FINGERPRINT_ENABLED, enabled);
    }

    public static void setPrivatraSoundEnabled(boolean enabled) {
        setValueBool(PRIVATRA_SOUND_ENABLED, enabled);
    }

    public static void setPrivatraRetailerId(String retailerId) {
        setValueString(PRIVATRA_RETAILER_ID, retailerId);
    }

    public static boolean isPrivatraSoundEnabled() {
        return getValueBool(PRIVATRA_SOUND_ENABLED, false);
    }

    public static String getPrivatraRetailerId() {
        // Null when no retailer id has ever been stored.
        return getValueString(PRIVATRA_RETAILER_ID, null);
    }

    public static boolean getSortAlphabetically() {
        // Alphabetical sort is kept in AppPreferences, not in the old preferences.
        return storage().isSortAlphabetically();
    }

    public static void setSortAlphabetically(boolean alphabetically) {
        storage().setSortAlphabetically(alphabetically);
    }

    public static boolean getNeedCardSync() {
        return storage().isNeedSync();
    }

    public static void setNeedCardSync(boolean needSync) {
        storage().setNeedSync(needSync);
    }

    public static boolean getAccountReminderShown() {
        return storage().isAccountReminderShown();
    }

    public static void setAccountReminderShown(boolean shown) {
        storage().setAccountReminderShown(shown);
    }

    public static boolean getSortNotificationShown() {
        // Still kept in the old preferences; false until set.
        return getValueBool(SORT_NOTIFICATION_SHOWN, false);
    }

    public static void setSortNotificationShown(boolean shown) {
        setValueBool(SORT_NOTIFICATION_SHOWN, shown);
    }

    public static int getRatePopupCount() {
        // The count is kept in AppPreferences, while the shown flag below stays in the old
        // preferences.
        return storage().getRatePopupCount();
    }

    /** Time of the first app start, in milliseconds. */
    public static long getRatePopupFirstAppStart() {
        return storage().getRatePopupFirstAppStart();
    }

    public static boolean isRatePopupAlreadyShown() {
        // False until setRatePopupAlreadyShown(true) has been stored.
        return getValueBool(RATE_POPUP_ALREADY_SHOWN, false);
    }

    public static void setRatePopupAlreadyShown(boolean shown) {
        setValueBool(RATE_POPUP_ALREADY_SHOWN, shown);
    }
}
