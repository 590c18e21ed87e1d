package com.helpshift.faq;

/**
 * Runnable that resets the attached FAQ view, if any, when run.
 */
public final class FaqViewResetTask implements Runnable {
    public final FaqManager faqManager;

    public FaqViewResetTask(FaqManager faqManager) {
        this.faqManager = faqManager;
    }

    @Override
    public final void run() {
        FaqView view = faqManager.viewRef.get();
        //If a view is attached, reset it. Else do nothing.
        if (view != null) {
            view.reset();
        }
    }
}
