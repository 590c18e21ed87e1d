package at.calnoren.bssbase.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import at.calnoren.bssbase.data.entities.BssLoginType;
import at.calnoren.bssbase.utils.BssLogUtils;

import java.util.Date;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class is for initialization the module and for easy access to important parameters. It uses the
 * shared preferences for storing the data
 */
public class BssBundleSettings {
    /**
     * Must be set before any getter or setter here, since every preference access goes through
     * this context.
     */
    private static Context applicationContext = null;

    /**
     * This saves a reference to the applicationContext so we have a global access to it
     *
     * @param applicationContext the applicationContext of the app
     */
    public static void setApplicationContext(Context applicationContext) {
        BssBundleSettings.applicationContext = applicationContext;
    }

    /**
     * This returns a reference to the applicationContext
     *
     * @return the applicationContext
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }


    private static final String BSS_MOBILE_CLIENT_ID = "BSS_MOBILE_CLIENT_ID";
    private static final String BSS_ACCESS_TOKEN = "BSS_ACCESS_TOKEN";
    private static final String BSS_REFRESH_TOKEN = "BSS_REFRESH_TOKEN";
    private static final String BSS_USERNAME = "BSS_USERNAME";
    private static final String BSS_LOGIN_TYPE = "BSS_LOGIN_TYPE";
    private static final String BSS_PUSHTOKEN = "BSS_PUSHTOKEN";
    private static final String BSS_BASEURL = "BSS_BASEURL";
    private static final String BSS_LAST_ARTICLE_READ_CLEAN = "BSS_LAST_ARTICLE_READ_CLEAN";
    private static final String BSS_LAST_ARTICLE_SEEN_CLEAN = "BSS_LAST_ARTICLE_SEEN_CLEAN";
    private static final String FORCED_MCC = "FORCED_MCC";
    private static final String LAST_CLIENT_CONFIG_UPDATE = "LAST_CLIENT_CONFIG_UPDATE";
    private static final String UPDATE_IMAGE_ENTITYS = "UPDATE_IMAGE_ENTITYS";

    /**
     * Sets the mobile-client-id
     *
     * @param uid the id of the client
     */
    public static void setMobileClientId(String uid) {
        setValueString(BSS_MOBILE_CLIENT_ID, uid);
    }

    /**
     * Gets the mobile-client-id
     *
     * @return the id of the client
     */
    public static String getMobileClientId() {
        return getValueString(BSS_MOBILE_CLIENT_ID, null);
    }

    /**
     * Sets the access-token for accessing the api
     *
     * @param accessToken the access-token used for the api
     */
    public static void setAccessToken(String accessToken) {
        setValueString(BSS_ACCESS_TOKEN, accessToken);
    }

    /**
     * Gets the available access-token
     *
     * @return the access-token used for the api (can be refreshed with refresh-token)
     */
    public static String getAccessToken() {
        return getValueString(BSS_ACCESS_TOKEN, null);
    }

    /**
     * Sets the refresh-token used for refreshing the access-token
     *
     * @param refreshToken the refresh-token to store
     */
    public static void setRefreshToken(String refreshToken) {
        setValueString(BSS_REFRESH_TOKEN, refreshToken);
    }

    /**
     * Gets the refresh-token used for refreshing the access-token
     *
     * @return the refresh-token used
     */
    public static String getRefreshToken() {
        return getValueString(BSS_REFRESH_TOKEN, null);
    }

    /**
     * Sets the username
     *
     * @param username the username/email of the user
     */
    public static void setUsername(String username) {
        setValueString(BSS_USERNAME, username);
    }

    /**
     * Gets the available username
     *
     * @return the username / email of the user
     */
    public static String getUsername() {
        return getValueString(BSS_USERNAME, "");
    }

    /**
     * Sets the loginType of the client
     *
     * @param loginType the loginType of the client
     */
    public static void setLoginType(BssLoginType loginType) {
        // Only the ordinal is stored. Reordering or inserting BssLoginType constants changes the
        // meaning of values already saved. A null loginType throws.
        setValueInt(BSS_LOGIN_TYPE, loginType.ordinal());
    }

    /**
     * Gets the loginType of the client
     *
     * @return the loginType
     */
    public static BssLoginType getLoginType() {
        // An unset value falls back to ordinal 0, the first constant. A stored ordinal beyond the
        // current constants throws ArrayIndexOutOfBoundsException.
        return BssLoginType.values()[getValueInt(BSS_LOGIN_TYPE, 0)];
    }

    /**
     * Sets the pushtoken
     *
     * @param pushtoken the token used for sending push-messages to the device
     */
    public static void setPushtoken(String pushtoken) {
        setValueString(BSS_PUSHTOKEN, pushtoken);
    }

    /**
     * Gets the pushtoken
     *
     * @return the pushtoken to get the device adressed by the server
     */
    public static String getPushtoken() {
        return getValueString(BSS_PUSHTOKEN, null);
    }

    /**
     * Sets the baseUrl for requesting
     *
     * @param baseurl the baseUrl for live or test environment
     */
    public static void setBaseurl(String baseurl) {
        setValueString(BSS_BASEURL, baseurl);
    }

    /**
     * Gets the baseUrl for requesting
     *
     * @return the baseUrl for accessing the api
     */
    public static String getBaseurl() {
        return getValueString(BSS_BASEURL, null);
    }

    /**
     * @return true if image-download must be initiated after new client-config
     */
    public static boolean isUpdateImageEntitysNeccessary() {
        return getValueBool(UPDATE_IMAGE_ENTITYS, false);
    }

    public static void setUpdateImageEntitys(boolean updateImageEntitys) {
        setValueBool(UPDATE_IMAGE_ENTITYS, updateImageEntitys);
    }

    /**
     * Gets the last time when the readed rss-items has been clean up
     *
     * @return the datetime the last rss-clean-up
     */
    public static long getLastItemReadClean() {
        // 1 marks "never set". The first read stamps the current time and persists it, so later
        // reads return that stamp.
        long time = getValueLong(BSS_LAST_ARTICLE_READ_CLEAN, 1);

        if (time == 1) {
            time = new java.util.Date().getTime();
            setLastItemReadClean(time);
        }

        return time;
    }

    /**
     * Sets the last time when the readed rss-items has been clean up
     *
     * @param time the datetime the last rss-clean-up
     */
    public static void setLastItemReadClean(long time) {
        setValueLong(BSS_LAST_ARTICLE_READ_CLEAN, time);
    }

    /**
     * Gets the last time when the seen rss-items has been clean up
     *
     * @return the datetime the last rss-clean-up
     */
    public static long getLastItemSeenClean() {
        long time = getValueLong(BSS_LAST_ARTICLE_SEEN_CLEAN, 1);

        if (time == 1) {
            time = new java.util.Date().getTime();
            setLastItemSeenClean(time);
        }

        return time;
    }


    /**
     * Sets the last time when the seen rss-items has been clean up
     *
     * @param time the datetime the last rss-clean-up
     */
    public static void setLastItemSeenClean(long time) {
        setValueLong(BSS_LAST_ARTICLE_SEEN_CLEAN, time);
    }

    public static void setForcedMcc(int forcedMcc) {
        setValueInt(FORCED_MCC, forcedMcc);
    }

    public static int getForcedMcc() {
        return getValueInt(FORCED_MCC, 0);
    }

    public static void updateLastClientConfigurationTime() {
        setValueLong(LAST_CLIENT_CONFIG_UPDATE, new Date().getTime());
    }

    public static long getLastUpdateConfigurationTime() {
        return getValueLong(LAST_CLIENT_CONFIG_UPDATE, 0);
    }

    /**
     * resets the userspecific data
     */
    public static void resetUserspecificData() {
        // Only these keys are cleared. The base url, forced MCC, config update time and
        // image-update flag survive.
        removeItem(BSS_MOBILE_CLIENT_ID);
        removeItem(BSS_ACCESS_TOKEN);
        removeItem(BSS_REFRESH_TOKEN);
        removeItem(BSS_USERNAME);
        removeItem(BSS_LOGIN_TYPE);
        removeItem(BSS_PUSHTOKEN);
        removeItem(BSS_LAST_ARTICLE_READ_CLEAN);
        removeItem(BSS_LAST_ARTICLE_SEEN_CLEAN);
    }

    /**
     * Get the shared preferences
     *
     * @return the shared preferences
     */
    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    /**
     * Sets a string in the preferences
     *
     * @param key   the key for saving the string
     * @param value the string hast to save
     */
    public static void setValueString(String key, String value) {
        // Null and "" are stored as they are. Every other string is stored in encrypted form, so
        // other code must read through getValueString, not the preferences directly.
        value = encrypt(value);

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get already sees the new value.
        editor.apply();
    }

    /**
     * Gets a strings from the preferences
     *
     * @param key          the key from which the saved value can be requested
     * @param defaultValue a default value just in case there is no string availalbe
     * @return the saved string or the defaultvalue
     */
    public static String getValueString(String key, String defaultValue) {
        // The default also passes through decrypt. Null and "" come back unchanged.
        String value = decrypt(getPreferences().getString(key, defaultValue));
        return value;
    }

    /**
     * Sets an integer in the preferences
     *
     * @param key   the key for saving the integer
     * @param value the integer hast to save
     */
    public static void setValueInt(String key, Integer value) {
        // A null value throws NullPointerException on unboxing; the same holds for the Long and
        // Boolean setters.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Gets an integer from the preferences
     *
     * @param key          the key from which the saved value can be requested
     * @param defaultValue a default value just in case there is no integer availalbe
     * @return thesaved integer or the defaultvalue
     */
    public static int getValueInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    /**
     * Sets an string set in the preferences (API 11+)
     *
     * @param key   the key for saving the string set
     * @param value the string set hast to save
     */
    public static void setStringSet(String key, Set<String> value) {
        // These sets are stored without encryption, unlike strings written via setValueString.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * Gets a string set from the preferences
     *
     * @param key          the key from which the saved value can be requested
     * @param defaultValue a default value just in case there is no string-set available
     * @return the saved string set or the defaultvalue
     */
    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return getPreferences().getStringSet(key, defaultValue);
    }

    /**
     * Sets a long value in the preferences
     *
     * @param key   the key for saving the long value
     * @param value the long value hast to save
     */
    public static void setValueLong(String key, Long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Gets a long value from the preferences
     *
     * @param key          the key from which the saved value can be requested
     * @param defaultValue a default value just in case there is no long value available
     * @return the saved long value or the defaultvalue
     */
    public static long getValueLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    /**
     * Sets a boolean value in the preferences
     *
     * @param key   the key for saving the boolean value
     * @param value the boolean value hast to save
     */
    public static void setValueBool(String key, Boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Gets a boolean value from the preferences
     *
     * @param key          the key from which the saved value can be requested
     * @param defaultValue a default value just in case there is no boolean value available
     * @return the saved boolean-value or the defaultvalue
     */
    public static boolean getValueBool(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * removes a key of the preferences
     *
     * @param key the key to remove
     */
    public static void removeItem(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * removes ALL saved values from the preferences
     * <b>Be sure what you do!</b>
     */
    public static void reset() {
        // remove all values from the preferences
        SharedPreferences.Editor editor = getPreferences().edit();
        // Unlike resetUserspecificData, this also drops the base url, the config data and any sets
        // stored through setStringSet.
        editor.clear();
        editor.apply();
    }

    /**
     * internal method for encrypting a string
     *
     * @param message the string to encrypt
     * @return the encrypte message
     */
    protected static String encrypt(String message) {
        // The value is Base64-encoded, then AES-encrypted with the default transformation, and the
        // cipher bytes are Base64-encoded again. decrypt undoes the steps in reverse order.
        if (message != null && !message.equals("")) {
            try {
                message = android.util.Base64.encodeToString(message.getBytes(), android.util.Base64.DEFAULT);
                SecretKeySpec key = new SecretKeySpec(getEncryptionKey().getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, key);

                byte[] encrypted = cipher.doFinal(message.getBytes());
                message = android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
            } catch (Exception e) {
                // If any step after the first encoding throws, the returned value is the Base64
                // text from the first step, not the input.
                BssLogUtils.logException(e, true);
            }
        }

        return message;
    }

    /**
     * decrypt a string using the current private encryption key
     *
     * @param message the string to decrypt
     * @return the decrypted message
     */
    protected static String decrypt(String message) {
        // Input that fails to decode or decrypt is logged and returned exactly as stored.
        if (message != null && !message.equals("")) {
            try {
                SecretKeySpec key = new SecretKeySpec(getEncryptionKey().getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, key);
                byte[] encrypted = android.util.Base64.decode(message.getBytes(), android.util.Base64.DEFAULT);
                byte[] decrypted = cipher.doFinal(encrypted);
                message = new String(decrypted);
                // This removes the inner Base64 layer that encrypt applied before encrypting.
                message = new String(android.util.Base64.decode(message, android.util.Base64.DEFAULT));
            } catch (Exception e) {
                BssLogUtils.logException(e, true);
            }
        }

        return message;
    }

    /**
     * returns the current encryption key
     *
     * @return the encryption key for de- /encrypting strings
     */
    private static String getEncryptionKey() {
        // SecretKeySpec uses the platform-default bytes of this string. AES accepts only 16, 24 or
        // 32 of them, and any change makes previously stored strings unreadable.
        return "REPLACE_WITH_KEY";
    }
}
