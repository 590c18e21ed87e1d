/*
 * Runnable whose run() does nothing, usable wherever a Runnable is required but no work should
 * happen.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding;

public final class OnboardingNoOpRunnable implements Runnable {

    @Override
    public final void run() {
        // Intentionally does nothing.
    }
}
