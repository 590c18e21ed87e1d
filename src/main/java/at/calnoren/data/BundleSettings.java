package at.calnoren.data;

import at.calnoren.bssbase.data.BssBundleSettings;

/**
 * The app's own settings of the old layer, kept in the default shared preferences beside those of
 * BssBundleSettings. StorageMigration moves them into AppPreferences.
 */
public class BundleSettings extends BssBundleSettings {

    private static final String LAST_SYNC = "LAST_SYNC";
    private static final String NOTIFICATION_ENABLED = "NOTIFICATION_ENABLED";
    private static final String PRIVATRA_FINGERPRINT_ENABLED = "PRIVATRA_FINGERPRINT_ENABLED";
    private static final String PRIVATRA_SOUND_ENABLED = "PRIVATRA_SOUND_ENABLED";
    private static final String PRIVATRA_RETAILER_ID = "PRIVATRA_RETAILER_ID";

    /** Time of the last card sync, in milliseconds. */
    public static void setLastSync(long time) {
        setValueLong(LAST_SYNC, time);
    }

    public static boolean getNotificationEnabled() {
        return getValueBool(NOTIFICATION_ENABLED, true);
    }

    public static boolean isPrivatraFingerprintEnabled() {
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
}
