/*
 * Runnable that writes the given value, unchanged, to the manager's storage under the "helpcenter"
 * key.
 */
package com.helpshift.faq;

public final class StoreHelpcenterValueTask implements Runnable {

    public final FaqManager faqManager;

    public final String value;

    public StoreHelpcenterValueTask(FaqManager faqManager, String value) {
        this.faqManager = faqManager;
        this.value = value;
    }

    @Override
    public final void run() {
        faqManager.storage.store("helpcenter", value);
    }
}
