/*
 * Links passcode authentication to a hosting activity: a fallback closes the activity, while
 * success leaves it open and does nothing.
 */
package at.calnoren.application;

import androidx.fragment.app.FragmentActivity;

import at.calnoren.gui.widget.passcodeauth.PasscodeAuthCallback;

public final class PasscodeActivityCallback implements PasscodeAuthCallback {

    public final FragmentActivity activity;

    public PasscodeActivityCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFallback() {
        activity.finish();
    }

    @Override
    public final void onSuccess() {

    }
}
