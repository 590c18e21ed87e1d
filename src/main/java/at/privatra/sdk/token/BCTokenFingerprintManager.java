/*
 * Keeps an AES/CBC/PKCS7 key in the Android KeyStore under a fixed alias and uses it to encrypt
 * data stored in the token preferences alongside its IV and an active flag. The key must exist
 * (createFingerprintKey) and context, keyStore and preferences must be set before initCipher,
 * storeEncryptedData or encryptWithFingerprintKey run. storeEncryptedData writes the IV,
 * ciphertext and flag; encryptWithFingerprintKey reads them back and returns the decrypted bytes.
 * cancelFingerprintAuth tears down any running prompt or cancellation signal.
 */
package at.privatra.sdk.token;

import android.content.Context;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class BCTokenFingerprintManager {

    public interface FingerprintCallback {
        void onAuthenticated(byte[] fingerprint);

        void onFailed(String message);

        void onError(BCTokenFingerprintException exception);

        void onCancelled();
    }

    /**
     * Holds the KEY_FINGERPRINT, KEY_FINGERPRINT_IV and KEY_FINGERPRINT_ACTIVE entries that the
     * methods below read and write.
     */
    public BCTokenPreferences preferences;

    public BiometricPrompt biometricPrompt;
    public ExecutorService executor;

    public FingerprintCallback callback;

    public CancellationSignal cancellationSignal;
    /**
     * Set to true whenever cancelFingerprintAuth cancels something; nothing in this class clears
     * it.
     */
    public boolean cancelling;

    public Context context;
    /**
     * Replaced by each initCipher call, so its mode is whatever the last call chose.
     */
    public Cipher cipher;
    /**
     * Must be the AndroidKeyStore instance, since the key is generated with that provider and
     * looked up here by alias.
     */
    public KeyStore keyStore;

    /**
     * Decrypts the stored KEY_FINGERPRINT bytes and returns the plaintext. It returns null when
     * the flag is off, biometrics are unavailable, nothing is stored, or any step fails.
     * Exceptions from initCipher, including an uninitialized cipher after key invalidation, are
     * caught and logged.
     */
    public static byte[] encryptWithFingerprintKey(BCTokenFingerprintManager instance) {
        // A missing flag reads as false, so nothing has been decrypted until storeEncryptedData
        // has set it.
        if (instance.preferences.store.getBoolean("KEY_FINGERPRINT_ACTIVE", false) && instance.isFingerprintAvailable()) {
            byte[] fpBytes = instance.preferences.store.getBytes("KEY_FINGERPRINT");

            if (fpBytes != null) {
                try {
                    // CBC decryption needs the IV saved at encryption time, which initCipher reads
                    // from the preferences.
                    instance.initCipher(Cipher.DECRYPT_MODE);
                    return instance.cipher.doFinal(fpBytes);
                } catch (Exception e) {
                    Log.e("BCTokenFingerprint", "Failed to encrypt the data with the generated key." + e.getMessage());
                }
            }
        }

        return null;
    }

    /**
     * Builds a fresh cipher and initializes it with the keystore key. Cipher.DECRYPT_MODE (2) uses
     * the stored IV; any other value, such as ENCRYPT_MODE (1), initializes for encryption and
     * lets the provider pick a new IV.
     */
    public final void initCipher(int dir) {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        try {
            // The KeyStore must be loaded before getKey; a null parameter is enough for the
            // Android KeyStore.
            keyStore.load(null);
            SecretKey key =
                    (SecretKey)
                            keyStore.getKey("at.privatra.sdk.token.BC_TOKEN_FINGERPRINT", null);
            if (dir == Cipher.DECRYPT_MODE) {
                cipher.init(dir, key, new IvParameterSpec(preferences.getFingerprintIv()));
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            }
        } catch (KeyStoreException
                | CertificateException
                | UnrecoverableKeyException
                | IOException
                | NoSuchAlgorithmException
                | InvalidKeyException
                | InvalidAlgorithmParameterException e) {

            // A permanently invalidated key leaves the cipher uninitialized
            if (!(e instanceof KeyPermanentlyInvalidatedException)) {
                // All other failures are rethrown unchecked, so callers that catch Exception also
                // see them.
                throw new RuntimeException("Failed to init Cipher", e);
            }
        }
    }

    /**
     * The fingerprint itself is not saved, but the given data is encrypted with an additional key and stored
     * together with its IV. <br>
     * If the encryption fails, authentication is cancelled and the stored data is removed.
     */
    public final void storeEncryptedData(byte[] decryptedData) {
        // Without usable biometrics nothing is written and the stored data stays as it was.
        if (isFingerprintAvailable()) {
            byte[] encryptedData = null;

            try {
                initCipher(Cipher.ENCRYPT_MODE);
                // The IV comes from the encrypt-mode init and must be persisted so the decrypt
                // path can rebuild the same IvParameterSpec.
                byte[] iv = cipher.getIV();
                PreferenceStore store = preferences.store;
                try {
                    try {
                        store.putBytes("KEY_FINGERPRINT_IV", iv);
                    } catch (Exception e) {
                        throw new PreferenceStoreException(
                                Strings.concat("Failed to putBytes ", "KEY_FINGERPRINT_IV", " to shared preferences!"), e);
                    }
                } catch (PreferenceStoreException e) {
                    // A failed IV write is only logged; encryption still continues.
                    BCLog.e("BCTokenSharedPreferencesManager", "Failed to put FINGERPRINT IV to shared preferences!");
                }
                encryptedData = cipher.doFinal(decryptedData);
            } catch (Exception e) {
                Log.e("BCTokenFingerprint", "Failed to encrypt the data with the generated key." + e.getMessage());
            }

            if (encryptedData != null) {
                PreferenceStore store = preferences.store;
                try {
                    try {
                        store.putBytes("KEY_FINGERPRINT", encryptedData);
                    } catch (Exception e) {
                        throw new PreferenceStoreException(
                                Strings.concat("Failed to putBytes ", "KEY_FINGERPRINT", " to shared preferences!"), e);
                    }
                } catch (PreferenceStoreException e) {
                    BCLog.e("BCTokenSharedPreferencesManager", "Failed to put FINGERPRINT to shared preferences!");
                }
                // The active flag is written only when encryption produced bytes, after the
                // attempt to store them.
                try {
                    preferences.store.putBoolean("KEY_FINGERPRINT_ACTIVE", true);
                } catch (PreferenceStoreException e) {
                    BCLog.e("BCTokenSharedPreferencesManager",
                            "Failed to put FINGERPRINT ACTIVE to shared preferences!");
                }
            } else {
                // On failure any running authentication is cancelled, and the ciphertext and flag
                // are removed so the decrypt path returns null. The stored IV is left in place.
                cancelFingerprintAuth();
                PreferenceStore store = preferences.store;
                store.storage.remove("KEY_FINGERPRINT");
                store.storage.remove("KEY_FINGERPRINT_ACTIVE");
            }
        }
    }

    /**
     * Creates the AES key in the Android KeyStore if it doesn't exist yet.
     */
    public final void createFingerprintKey() {
        try {
            // Loading first is required before getKey can look up the alias.
            keyStore.load(null);

            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder
            if (keyStore.getKey("at.privatra.sdk.token.BC_TOKEN_FINGERPRINT", null) == null) {
                KeyGenerator keyGenerator =
                        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // With user authentication not required, the key can be used without a biometric
                // prompt.
                keyGenerator.init(
                        new KeyGenParameterSpec.Builder(
                                "at.privatra.sdk.token.BC_TOKEN_FINGERPRINT",
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                .setUserAuthenticationRequired(false)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                .build());
                // Key that is used to encrypt and decrypt the fingerprint data
                keyGenerator.generateKey();
            }
        } catch (NoSuchAlgorithmException
                | InvalidAlgorithmParameterException
                | NoSuchProviderException
                | CertificateException
                | IOException
                | KeyStoreException
                | UnrecoverableKeyException e) {
            // Checked keystore and generator errors are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks whether biometric authentication is available and has been enrolled by the user.
     *
     * @return true if fingerprint login is available, otherwise false.
     */
    public final boolean isFingerprintAvailable() {
        return BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Cancels/stops authentication with fingerprint.
     */
    public final void cancelFingerprintAuth() {
        // The signal and the prompt are each cancelled and nulled on their own, so a second call
        // finds both null and does nothing.
        if (cancellationSignal != null) {
            this.cancelling = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }

        if (biometricPrompt != null) {
            this.cancelling = true;
            biometricPrompt.cancelAuthentication();
            biometricPrompt = null;
        }
    }
}
