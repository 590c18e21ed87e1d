// Stand-in for the Helpshift SDK's settings store (see com/helpshift/Helpshift.java), kept in the
// tree's PreferenceStore.
package com.helpshift.storage;

import android.app.Application;

public final class AppSettings {
    public final PreferenceStore preferenceStore;
    public final KeyValueStore keyValueStore;

    public AppSettings(Application application) {
        preferenceStore = new PreferenceStore(application, "__hs_lite_sdk_store");
        keyValueStore = new KeyValueStore(preferenceStore);
    }

    public void put(String key, Object value) {
        preferenceStore.setValue(key, String.valueOf(value));
    }

    public int getInt(String key) {
        try {
            return Integer.parseInt(preferenceStore.getValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(preferenceStore.getValue(key));
    }

    public static final class KeyValueStore {
        private final PreferenceStore store;

        KeyValueStore(PreferenceStore store) {
            this.store = store;
        }

        public String getString(String key) {
            return store.getValue(key);
        }
    }
}
