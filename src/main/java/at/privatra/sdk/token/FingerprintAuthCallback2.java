/*
 * Turns BiometricPrompt outcomes into changes on a BCTokenFingerprintManager and calls to its
 * callback. Errors clear the manager's prompt reference and report onCancelled, except permanent
 * lockout. Lockout instead cancels fingerprint auth, removes the two stored fingerprint entries
 * and reports onError. A failed attempt reports onFailed(null) and keeps the prompt, while success
 * clears the prompt and passes encryptWithFingerprintKey's result to onAuthenticated.
 */
package at.privatra.sdk.token;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

public final class FingerprintAuthCallback2 extends BiometricPrompt.AuthenticationCallback {
    public final BCTokenFingerprintManager manager;

    public FingerprintAuthCallback2(BCTokenFingerprintManager bCTokenFingerprintManager) {
        super();
        this.manager = bCTokenFingerprintManager;
    }

    @Override
    public final void onAuthenticationError(int i, @NonNull CharSequence charSequence) {
        super.onAuthenticationError(i, charSequence);
        BCTokenFingerprintManager bCTokenFingerprintManager = this.manager;
        // Negative button, user cancellation or permanent lockout: cancel the running prompt
        if (i == 13 || i == 10 || i == 9) {
            BiometricPrompt biometricPrompt = bCTokenFingerprintManager.biometricPrompt;
            if (biometricPrompt != null) {
                // The flag is set before the call and stays set even if cancelAuthentication
                // throws.
                bCTokenFingerprintManager.cancelling = true;
                try {
                    biometricPrompt.cancelAuthentication();
                } catch (Exception e7) {
                    BCLog.e("BCTokenFingerprint", "Failed to cancelAuthentication.", e7);
                }
            }
        }
        // Cleared for every error code, including after a failed cancel attempt.
        bCTokenFingerprintManager.biometricPrompt = null;
        // Every code other than 9, for example 13 or 10, ends in onCancelled only.
        if (i != 9) {
            BCTokenFingerprintManager.FingerprintCallback fingerprintCallback = bCTokenFingerprintManager.callback;
            if (fingerprintCallback != null) {
                fingerprintCallback.onCancelled();
                return;
            }
            return;
        }
        // Permanent lockout drops the stored fingerprint data
        bCTokenFingerprintManager.cancelFingerprintAuth();
        SecurePreferenceStore securePreferenceStore = bCTokenFingerprintManager.preferences.keyProvider;
        securePreferenceStore.storage.remove("KEY_FINGERPRINT");
        securePreferenceStore.storage.remove("KEY_FINGERPRINT_ACTIVE");
        BCTokenFingerprintManager.FingerprintCallback fingerprintCallback2 = bCTokenFingerprintManager.callback;
        if (fingerprintCallback2 != null) {
            fingerprintCallback2.onError(new BCTokenFingerprintException(i, charSequence.toString()));
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        BCTokenFingerprintManager.FingerprintCallback fingerprintCallback = this.manager.callback;
        if (fingerprintCallback != null) {
            // The prompt reference is left in place because a failed attempt does not end the
            // prompt, so the user can try again.
            fingerprintCallback.onFailed(null);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult authenticationResult) {
        super.onAuthenticationSucceeded(authenticationResult);
        BCTokenFingerprintManager bCTokenFingerprintManager = this.manager;
        bCTokenFingerprintManager.biometricPrompt = null;
        BCTokenFingerprintManager.FingerprintCallback fingerprintCallback = bCTokenFingerprintManager.callback;
        if (fingerprintCallback != null) {
            // encryptWithFingerprintKey runs only when a callback is set.
            fingerprintCallback.onAuthenticated(BCTokenFingerprintManager.encryptWithFingerprintKey(bCTokenFingerprintManager));
        }
    }
}
