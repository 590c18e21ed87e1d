/*
 * Keeps the watch settings in one private SharedPreferences file behind a static singleton. init
 * must run before anything else: the static getters and setters, and CardRepository's use of
 * getContext, all go through the instance.
 */
package at.calnoren.wear.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The watch's settings: which user the stored cards belong to (the phone's user info) and how the
 * card list is sorted.
 */
public final class AppPrefs {
    private static AppPrefs instance;

    private final Context context;
    private final SharedPreferences preferences;

    private AppPrefs(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("wear_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized and null-checked, so repeated or concurrent calls keep the first instance.
     * Storing the application context avoids holding on to an Activity.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context.getApplicationContext());
        }
    }

    public static AppPrefs getInstance() {
        // Returns null until init has run, and the static accessors then throw
        // NullPointerException.
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public static String getUserInfo() {
        // Returns an empty string when nothing has been stored.
        return instance.preferences.getString("userInfo", "");
    }

    public static void setUserInfo(String userInfo) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        instance.preferences.edit().putString("userInfo", userInfo).apply();
    }

    /** The stored cards are kept for the user that the phone's user info names. */
    public static String getUserId() {
        // Same value as getUserInfo, so cards are keyed by the stored user info, which is empty
        // when it was never set.
        return getUserInfo();
    }

    public static boolean isSortAlphabetical() {
        return instance.preferences.getBoolean("sortAlphabetical", false);
    }

    public static void setSortAlphabetical(boolean sortAlphabetical) {
        instance.preferences.edit().putBoolean("sortAlphabetical", sortAlphabetical).apply();
    }
}
