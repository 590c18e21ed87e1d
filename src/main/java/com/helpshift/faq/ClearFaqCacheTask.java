/*
 * Runnable that wipes the FAQ cache held by the given manager: it deletes the cache directory
 * tree, clears its preferences and commits that synchronously, then empties the in-memory cache.
 */
package com.helpshift.faq;

import com.helpshift.cache.FaqCache;

public final class ClearFaqCacheTask implements Runnable {

    public final FaqManager faqManager;

    public ClearFaqCacheTask(FaqManager faqManager) {
        this.faqManager = faqManager;
    }

    @Override
    public final void run() {
        FaqCache faqCache = faqManager.faqCache;
        // Remove cached files, persisted entries and the in-memory entries.
        kotlin.io.FilesKt.deleteRecursively(faqCache.getCacheDir());
        faqCache.preferenceStore.preferences.edit().clear().commit();
        faqCache.memoryCache.clear();
    }
}
