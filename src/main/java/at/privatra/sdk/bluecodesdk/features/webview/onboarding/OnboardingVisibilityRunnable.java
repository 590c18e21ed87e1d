/*
 * Runnable carrying a target and an int value. Kind 0 applies the value as an OnboardingWebView's
 * visibility; any other kind reports an item inserted at that position to a
 * CatalogElementTypeEndlessAdapter.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding;

import at.calnoren.gui.activity.card.createedit.CatalogElementTypeEndlessAdapter;

public final class OnboardingVisibilityRunnable implements Runnable {
    public final Object target;
    public final int value;
    // Selects which action run() performs.
    public final int kind;

    /**
     * Argument order is (target, value, kind), whereas several sibling classes take kind first.
     */
    public OnboardingVisibilityRunnable(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OnboardingWebView webView = (OnboardingWebView) this.target;
                webView.setVisibility(this.value);
                return;
            default:
                ((CatalogElementTypeEndlessAdapter) this.target).notifyItemInserted(this.value);
                return;
        }
    }
}
