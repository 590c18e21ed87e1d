// Stand-in for the Helpshift SDK's FAQ cache (see com/helpshift/Helpshift.java): files in a cache
// folder, entries in the tree's PreferenceStore and in memory.
package com.helpshift.cache;

import android.app.Application;

import com.helpshift.storage.PreferenceStore;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FaqCache {
    private final File cacheDir;
    public final PreferenceStore preferenceStore;
    public final Map<String, String> memoryCache = new ConcurrentHashMap<>();

    public FaqCache(Application application) {
        cacheDir = new File(application.getCacheDir(), "helpshift_faq");
        preferenceStore = new PreferenceStore(application, "__hs_faq_cache");
    }

    public File getCacheDir() {
        return cacheDir;
    }
}
