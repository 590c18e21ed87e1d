/*
 * Wraps one private SharedPreferences file for string values, reading with an empty-string default
 * and writing synchronously through commit.
 */
package com.helpshift.storage;

import android.content.Context;
import android.content.SharedPreferences;

import android.app.Application;

public final class PreferenceStore {

    public final SharedPreferences preferences;

    public PreferenceStore(Application application, String preferenceName) {
        preferences = application.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public final String getValue(String key) {
        // A missing key reads as an empty string, so callers cannot tell it apart from a stored
        // empty value.
        return preferences.getString(key, "");
    }

    public final void setValue(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // A failed commit is retried once; the retry's result is not checked, so a second failure
        // leaves no trace.
        if (!editor.commit()) {
            editor.commit();
        }
    }

    public final void removeValue(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        if (!editor.commit()) {
            editor.commit();
        }
    }
}
