package com.helpshift.faq;

/**
 * Runnable that refreshes the attached FAQ view, if any, when run.
 */
public final class FaqViewUpdateTask implements Runnable {
    public final FaqManager faqManager;

    public FaqViewUpdateTask(FaqManager faqManager) {
        this.faqManager = faqManager;
    }

    @Override
    public final void run() {
        FaqView view = faqManager.viewRef.get();
        //If a view is attached, refresh it. Else do nothing.
        if (view != null) {
            view.refresh();
        }
    }
}
