/*
 * Relays fingerprint authentication events from the platform to the callback held by the owning
 * BCTokenFingerprintManager, skipping each event when that callback is null. It reads and writes
 * the manager's fields directly: error and success clear its cancellation signal, and the
 * manager's cancelling flag decides whether an error is reported as a cancellation or as a
 * BCTokenFingerprintException. Plain failures report onFailed with null, help events report it
 * with the help text, and success hands over encryptWithFingerprintKey's result.
 */
package at.privatra.sdk.token;

import android.hardware.fingerprint.FingerprintManager;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    public final BCTokenFingerprintManager manager;

    public FingerprintAuthCallback(final BCTokenFingerprintManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAuthenticationError(final int errorCode, final CharSequence errorString) {
        manager.cancellationSignal = null;

        if (!manager.cancelling) {
            if (manager.callback != null)
                manager.callback.onError(new BCTokenFingerprintException(errorCode, errorString.toString()));
        } else {
            if (manager.callback != null)
                manager.callback.onCancelled();
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        if (manager.callback != null)
            manager.callback.onFailed(null);
    }

    @Override
    public final void onAuthenticationHelp(final int helpMsgId, final CharSequence helpMsg) {
        if (manager.callback != null)
            manager.callback.onFailed(helpMsg.toString());
    }

    @Override
    public final void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result) {
        manager.cancellationSignal = null;
        if (manager.callback != null)
            manager.callback.onAuthenticated(BCTokenFingerprintManager.encryptWithFingerprintKey(manager));
    }

}
