package at.privatra.sdk.token;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

/**
 * Wraps a {@link SharedPreferencesTokenStorage} and encrypts all values before storing/reading them.
 * The used key should not be known to the user.
 * <p>
 * - The key is stored in an encrypted form; values written with a secret use a key derived with that secret
 * - Because we have to find some way to validate the {@link #unlock(byte[])} operation, there's a special {@link #KEY_UNLOCK_TOKEN}
 *   which is always encrypted with the user secret and stores a certain pattern. If it matches, the secret was correct.
 * - The password may be any arbitrary sequence of bytes, could be a text or random data alike
 */
public final class SecurePreferenceStore {
    /**
     * Storage key of the check value. unlock() reads it through readBytes, so it is decrypted with
     * the secret-derived unlockKey and never with dataKey.
     */
    private static final String KEY_UNLOCK_TOKEN = "KEY_UNLOCK_TOKEN";

    /**
     * Plaintext that the decrypted KEY_UNLOCK_TOKEN must equal exactly. A mismatch or a failed
     * decrypt means the secret was wrong.
     */
    private static final byte[] EXPECTED_UNLOCK_TOKEN = "PRIVATRA_SDK_SHARED_PREFERENCES".getBytes(StandardCharsets.UTF_8);
    /**
     * Holds the 16-byte AES key, encrypted with keyProvider's public key and Base64-encoded. Both
     * dataKey and unlockKey are derived from it.
     */
    private static final String KEY_ENCRYPTED_KEY = "KEY_ENCRYPTED_KEY";

    public final SharedPreferencesTokenStorage storage;
    public final SigningKeyStore keyProvider;
    public final BCRandomMode randomMode;

    /**
     * Not final, because changeSecurityMode switches it only after every value has been
     * re-encrypted. Every read and write passes the current mode to TokenCipherUtil.
     */
    public BCSecurityMode securityMode;

    /**
     * Derived on the first put or get without a secret, then reused. Only changeSecurityMode
     * replaces it.
     */
    public SecretKeySpec dataKey;
    /**
     * Derived from the secret on the first secret-based access, then reused without re-deriving.
     * Only changeSecurityMode replaces it, and a failed unlock() clears it.
     */
    public SecretKeySpec unlockKey;

    /**
     * Set only by a successful unlock(). This class never resets it, so later calls skip the token
     * check.
     */
    public boolean unlocked;

    private static final String KEY_CRYPTO_IV = "KEY_CRYPTO_IV";
    /**
     * Cached by getIv() or generateIv(). Every encrypt and decrypt in this class uses this one IV.
     */
    public byte[] iv = null;

    /**
     * A key is created only when none is stored yet. An existing key is reused whatever
     * securityMode this instance has, so several instances over the same storage share one key,
     * even if it was wrapped with another RSA padding.
     */
    public SecurePreferenceStore(SharedPreferencesTokenStorage storage, SigningKeyStore keyProvider, BCSecurityMode securityMode, BCRandomMode randomMode) throws BCTokenCryptoException {
        this.keyProvider = keyProvider;
        this.storage = storage;
        this.securityMode = securityMode;
        this.randomMode = randomMode;
        try {
            // initialize
            if (this.storage.getString(KEY_ENCRYPTED_KEY, null) == null) {
                final BCTokenSecurePRNG.LinuxPRNGSecureRandom random = new BCTokenSecurePRNG.LinuxPRNGSecureRandom(this.randomMode);
                // 16 random bytes give an AES-128 key.
                final byte[] key = new byte[16];
                random.engineNextBytes(key);
                final String algorithm;
                // The legacy mode wraps with PKCS#1 v1.5 and both newer modes with OAEP.
                // deriveSecretKey later passes the same mode to unwrapAesKey.
                switch (this.securityMode) {
                    case RSA_ECB_PKCS1PADDING_AND_AES_EBC_PKCS7PADDING:
                        algorithm = "RSA/ECB/PKCS1Padding";
                        break;
                    case RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING:
                    case RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING:
                        algorithm = "RSA/ECB/OAEPPadding";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                final Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, keyProvider.getPublicKey2());
                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // With RSA, close() runs the final cipher step and writes the ciphertext. Reading
                // outputStream before close() would give nothing.
                final CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
                cipherOutputStream.write(key);
                cipherOutputStream.close();
                this.storage.putString(KEY_ENCRYPTED_KEY,
                        Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT));
                // An IV is generated only together with a new key, so an existing store keeps its
                // IV.
                generateIv();
            }
        } catch (Exception e) {
            // Every failure, such as an unsupported padding or a missing public key, ends up as
            // this one exception type.
            throw new BCTokenCryptoException("Failed to initialize Crypto.", e);
        }
    }

    @Deprecated
    public final void generateIv() throws BCTokenCryptoException {
        try {
            final BCTokenSecurePRNG.LinuxPRNGSecureRandom random = new BCTokenSecurePRNG.LinuxPRNGSecureRandom(this.randomMode);
            final byte[] bytes = new byte[16];
            random.engineNextBytes(bytes);
            iv = bytes;
            this.storage.putString(KEY_CRYPTO_IV, Base64.encodeToString(bytes, Base64.DEFAULT));
        } catch (Exception e) {
            throw new BCTokenCryptoException("Crypto not initialized!");
        }
    }

    // Put/Get


    /**
     * Changes the securityMode used for encryption and re-encrypts all stored values with a new key.
     *
     * @param secret a byte array the store is encrypted with.
     */
    public final void changeSecurityMode(byte[] secret, byte[] salt, BCSecurityMode securityMode, List<String> ivKeys) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, InvalidKeyException, TokenStorageException, InvalidAlgorithmParameterException, BCTokenCryptoException, IllegalBlockSizeException, BadPaddingException, NoSuchProviderException {
        // Order matters. Create and wrap the new key, re-encrypt every value, write them all, and
        // only then switch the mode and keys.
        final BCTokenSecurePRNG.LinuxPRNGSecureRandom random = new BCTokenSecurePRNG.LinuxPRNGSecureRandom(this.randomMode);
        final byte[] key = new byte[16];
        random.engineNextBytes(key);
        final String algorithm;
        switch (securityMode) {
            case RSA_ECB_PKCS1PADDING_AND_AES_EBC_PKCS7PADDING:
                algorithm = "RSA/ECB/PKCS1Padding";
                break;
            case RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING:
            case RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING:
                algorithm = "RSA/ECB/OAEPPadding";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        final Cipher cipher = Cipher.getInstance(algorithm);
        // The new key is wrapped with the RSA padding of the new mode, not the current one.
        cipher.init(Cipher.ENCRYPT_MODE, keyProvider.getPublicKey2());
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
        cipherOutputStream.write(key);
        cipherOutputStream.close();
        final String encryptedKey = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        // The Base64 round trip gives the same bytes that deriveSecretKey will later decode from
        // storage.
        final byte[] keyBytes = Base64.decode(encryptedKey, Base64.DEFAULT);

        final SecretKeySpec newDataKey = TokenCipherUtil.unwrapAesKey(keyProvider, keyBytes, null, securityMode);
        // Both keys come from one wrapped key. A null argument gives the data key. Here secret fills
        // the position of the secret, as deriveSecretKey later receives it.
        final SecretKeySpec newUnlockKey = TokenCipherUtil.unwrapAesKey(keyProvider, keyBytes, secret, securityMode);

        final List<Pair<String, String>> encryptedStore = new ArrayList<>();
        for (final String key1 : storage.getKeys()) {
            // The wrapped key and the IV are not re-encrypted. The new wrapped key is appended
            // last, and the IV stays unchanged.
            if (key1.compareTo(KEY_ENCRYPTED_KEY) != 0 && key1.compareTo(KEY_CRYPTO_IV) != 0) {
                // Keys in ivKeys are read with the data key, all others with the secret. These
                // reads still use the old mode and keys. Any failing read throws before anything
                // is written.
                final String value = ivKeys.contains(key1) ? TokenCipherUtil.encryptAes(newDataKey, key1, getBytes(key1), securityMode, getIv()) : TokenCipherUtil.encryptAes(newUnlockKey, key1, readBytes(key1, secret), securityMode, getIv());
                encryptedStore.add(new Pair<>(key1, value));
            }
        }
        encryptedStore.add(new Pair<>(KEY_ENCRYPTED_KEY, encryptedKey));
        // All new values, plus the wrapped key, go out in one putStrings call.
        storage.putStrings(encryptedStore);
        // Fields switch only now, after storage holds the new ciphertexts.
        this.securityMode = securityMode;
        dataKey = newDataKey;
        unlockKey = newUnlockKey;
    }

    /**
     * Stores a {@link String} encrypted
     *
     * @param identifier the identifier of the content
     * @param content    text content
     * @throws BCTokenCryptoException if there was any exception
     */
    public final void putString(String identifier, String content) throws BCTokenCryptoException {
        try {
            putEncrypted(identifier, content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new BCTokenCryptoException("Failed to putString " + identifier + " to shared preferences!", e);
        }
    }

    /**
     * Stores a {@link String} encrypted
     *
     * @param secret a byte array the store is encrypted with.
     * @param identifier the identifier of the content
     * @param content    text content
     * @throws BCTokenCryptoException if there was any exception
     */
    public final void putStringWithSecret(byte[] secret, String identifier, String content) throws BCTokenCryptoException {
        try {
            putEncryptedWithSecret(secret, identifier, content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new BCTokenCryptoException("Failed to putString " + identifier + " to shared preferences!", e);
        }
    }

    /**
     * Gets a {@link String} from the preferences and decrypts it
     *
     * @param identifier identifier of the content
     * @param defaultVal if there was an exception
     * @return stored {@link String} or the defaultValue if there was an exception
     */
    public final String getString(String identifier, String defaultVal) {
        // Any failure, including a missing value or a wrong key, gives defaultVal.
        try {
            byte[] raw = getBytes(identifier);
            return new String(raw, StandardCharsets.UTF_8);
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getString " + identifier + " from shared preferences!");
        }
        return defaultVal;
    }

    /**
     * Gets a {@link String} from the preferences and decrypts it using secret
     *
     * @param secret a byte array the store is encrypted with.
     * @param identifier identifier of the content
     * @return stored {@link String} or null if there was an exception
     */
    public final String getStringWithSecret(String identifier, byte[] secret) {
        // Returns null on any failure. unlock() relies on that null to detect a wrong secret.
        try {
            byte[] raw = readBytes(identifier, secret);
            return new String(raw, StandardCharsets.UTF_8);
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getString " + identifier + " from shared preferences!");
        }
        return null;
    }

    /**
     * Stores a {@link Boolean} value
     *
     * @param identifier identifier of the boolean
     * @param val        boolean value
     * @throws BCTokenCryptoException if there was any exception
     */
    public final void putBoolean(String identifier, boolean val) throws BCTokenCryptoException {
        // One byte: 1 for true, 0 for false.
        byte[] b = {(byte) (val ? 1 : 0)};
        try {
            putEncrypted(identifier, b);
        } catch (Exception e) {
            throw new BCTokenCryptoException("Failed to putBoolean " + identifier + " to shared preferences!", e);
        }
    }

    /**
     * Tries to get a boolean value, if the identifier is not found or there was an exception defaultVal is returned.
     *
     * @param identifier identifier of the boolean
     * @param defaultVal value returned on exception
     * @return boolean value or defaultVal on exception
     */
    public final boolean getBoolean(String identifier, boolean defaultVal) {
        try {
            byte[] b = getBytes(identifier);
            // Any nonzero first byte reads as true. An empty array throws and gives defaultVal.
            return b[0] != 0;
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getBoolean " + identifier + " from shared preferences!");
        }
        return defaultVal;
    }

    /**
     * Stores a int
     *
     * @param identifier identifier of the int
     * @param val        the int to be stored
     * @throws BCTokenCryptoException if there was any exception
     */
    public final void putInt(int val, String identifier) throws BCTokenCryptoException {// big endian
        // @formatter:off
        byte[] b = {(byte) (val >>> 24),
                    (byte) (val >>> 16),
                    (byte) (val >>> 8),
                    (byte) val};
        // @formatter:on
        try {
            putEncrypted(identifier, b);
        } catch (Exception e) {
            throw new BCTokenCryptoException("Failed to putInt " + identifier + " to shared preferences!", e);
        }
    }

    /**
     * Tries to get a {@link Integer} value from the preferences, if the identifier is not found or there was an exception defaultVal is returned.
     *
     * @param identifier identifier of the int
     * @param defaultVal values returned on exception
     * @return the int or defaultVal on exception
     */
    public final int getInt(int defaultVal, String identifier) {
        try {
            byte[] b = getBytes(identifier);
            // ByteBuffer is big-endian by default, which matches putInt. Fewer than 4 bytes throws
            // and gives defaultVal.
            return ByteBuffer.wrap(b).getInt();
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getInt " + identifier + " from shared preferences!");
        }
        return defaultVal;
    }

    /**
     * Tries to get raw byte content from the preferences and decrypts it
     *
     * @param identifier identifier of the content
     * @return stored bytes or null if there were exceptions
     */
    public final byte[] tryGetBytes(String identifier) {
        // Null when the value is missing or cannot be decrypted.
        byte[] b = null;
        try {
            b = getBytes(identifier);
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getString " + identifier + " from shared preferences!");
        }
        return b;
    }

    public final byte[] readBytes(String key, byte[] secret) throws BCTokenCryptoException, TokenStorageException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException, BadPaddingException, NoSuchProviderException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        // Reading the token itself skips unlock(). unlock() reads the token through this method
        // and would otherwise recurse without end.
        if (key.compareTo(KEY_UNLOCK_TOKEN) != 0) unlock(secret);// prevent key from stackoverflow
        final String value = this.storage.getString(key, null);
        if (this.unlockKey == null) this.unlockKey = deriveSecretKey(secret);
        final byte[] raw = TokenCipherUtil.decryptAes(this.unlockKey, key, value, securityMode, getIv());
        return raw;

    }

    /**
     * Try to unlock the preferences with a password, if the password was wrong a {@link BCTokenCryptoException} will be thrown.
     *
     * @param secret a byte array the store will be encrypted with.
     */
    public final void unlock(byte[] secret) throws BCTokenCryptoException {
        // Once unlocked, later calls return at once, even with a different secret.
        if (unlocked) return;
        // Goes through readBytes with KEY_UNLOCK_TOKEN, which skips the unlock step and decrypts
        // with unlockKey.
        final String value = getStringWithSecret(KEY_UNLOCK_TOKEN, secret);
        // we only allow value to be equals to EXPECTED_UNLOCK_TOKEN
        if (value == null || value.compareTo(new String(EXPECTED_UNLOCK_TOKEN, StandardCharsets.UTF_8)) != 0) {
            unlocked = false;
            unlockKey = null;
            throw new BCTokenCryptoException("Shared preferences are locked - wrong secret!");
        }
        unlocked = true;
    }

    @Deprecated
    public final byte[] getIv() {
        if (iv != null) return iv;
        final String iv_str = storage.getString(KEY_CRYPTO_IV, null);
        // Null when no IV is stored. That null is passed on to TokenCipherUtil as it is.
        if (iv_str == null) return null;
        iv = Base64.decode(iv_str, Base64.DEFAULT);
        return iv;
    }

    public final void putEncrypted(String key, byte[] content) throws NoSuchPaddingException, BCTokenCryptoException, NoSuchAlgorithmException, TokenStorageException, InvalidKeyException, IOException, BadPaddingException, NoSuchProviderException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        // Throws "Crypto not initialized!" through deriveSecretKey when no wrapped key is stored.
        if (this.dataKey == null) this.dataKey = deriveSecretKey(null);
        final String value = TokenCipherUtil.encryptAes(this.dataKey, key, content, securityMode, getIv());
        this.storage.putString(key, value);
    }

    public final void putEncryptedWithSecret(byte[] secret, String key, byte[] content) throws NoSuchPaddingException, BCTokenCryptoException, NoSuchAlgorithmException, TokenStorageException, InvalidKeyException, IOException, BadPaddingException, NoSuchProviderException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        // Same recursion guard as readBytes. Writing the token itself needs no prior unlock, which
        // is how the token is first set.
        if (key.compareTo(KEY_UNLOCK_TOKEN) != 0) unlock(secret);// prevent key from stackoverflow
        if (this.unlockKey == null) this.unlockKey = deriveSecretKey(secret);
        final String value = TokenCipherUtil.encryptAes(this.unlockKey, key, content, securityMode, getIv());
        this.storage.putString(key, value);
    }

    public final byte[] getBytes(String key) throws BCTokenCryptoException, TokenStorageException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException, BadPaddingException, NoSuchProviderException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        final String value = this.storage.getString(key, null);
        if (this.dataKey == null) this.dataKey = deriveSecretKey(null);
        final byte[] raw = TokenCipherUtil.decryptAes(this.dataKey, key, value, securityMode, getIv());
        return raw;
    }

    /**
     * A null secret yields the data key, and a non-null one yields the secret-specific key. Both
     * need the wrapped key in storage.
     */
    public final SecretKeySpec deriveSecretKey(byte[] secret) throws TokenStorageException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IOException, BCTokenCryptoException {
        final String encryptedKeyBase64 = this.storage.getString(KEY_ENCRYPTED_KEY, null);
        if (encryptedKeyBase64 == null) {
            throw new BCTokenCryptoException("Crypto not initialized!");
        }
        final byte[] key = Base64.decode(encryptedKeyBase64, Base64.DEFAULT);
        return TokenCipherUtil.unwrapAesKey(keyProvider, key, secret, securityMode);
    }


}
