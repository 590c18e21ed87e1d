/*
 * The two outcomes the passcode dialog reports to its owner.
 */
package at.calnoren.gui.widget.passcodeauth;

public interface PasscodeAuthCallback {
    void onSuccess();

    void onFallback();
}
