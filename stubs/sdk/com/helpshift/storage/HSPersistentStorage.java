// Stand-in for the Helpshift SDK's persistent storage (see com/helpshift/Helpshift.java).
package com.helpshift.storage;

import android.app.Application;

public final class HSPersistentStorage {
    public final AppSettings appSettings;

    public HSPersistentStorage(Application application) {
        appSettings = new AppSettings(application);
    }

    public void store(String key, String value) {
        appSettings.put(key, value);
    }
}
