// Stand-in for the Helpshift SDK's FAQ state (see com/helpshift/Helpshift.java): what the tree's FAQ
// tasks read.
package com.helpshift.faq;

import android.app.Application;

import com.helpshift.cache.FaqCache;
import com.helpshift.storage.HSPersistentStorage;

import java.lang.ref.WeakReference;

public final class FaqManager {
    public final HSPersistentStorage storage;
    public final FaqCache faqCache;
    public WeakReference<FaqView> viewRef = new WeakReference<>(null);

    public FaqManager(Application application) {
        storage = new HSPersistentStorage(application);
        faqCache = new FaqCache(application);
    }
}
