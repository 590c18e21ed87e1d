/*
 * Holds the unlocked token session: an in-memory cache of configuration values that are persisted
 * in an encrypted preference store, plus the fingerprint manager used to keep the secret for
 * biometric unlock. Most getters load a value from the store on first use and keep it until
 * reset() or lock() clears it. Calls that touch encrypted entries first check requireUnlocked(),
 * so setSecret() must succeed before them. Write failures are logged and swallowed, so the
 * in-memory value is updated even when persisting fails.
 */
package at.privatra.sdk.token;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

public final class BCTokenConfig {

    /**
     * Session storage whose key is set to the secret by setSecret() and cleared again by lock().
     */
    public final TokenStorage sessionData;

    public final BCTokenFingerprintManager fingerprintManager;

    /**
     * The fields below act as lazy caches of stored values: null, -1 or false means not loaded
     * yet, and reset() restores these markers; it does not touch useHeaderSignature, certUuid or
     * lastError.
     */
    public boolean useHeaderSignature;
    public byte[] secret;
    public String sessionId;
    public BCSdkState sdkState;
    public byte[] salt;
    public String jwtToken;
    public long notificationId;
    public int pinRetries;
    public int keyVersion;
    public String sessionName;
    public String deviceName;
    public String certUuid;
    public String callbackUrl;
    public String portalUrl;
    public String newCardUrl;
    @SuppressWarnings("FieldCanBeLocal")
    public ArrayList<String> headerNames;
    /**
     * Both maps are replaced with new empty maps on every reset().
     */
    public HashMap<Long, PaymentRequestDetails> pendingNotifications;
    public HashMap<Long, NotificationPayload> pendingRequests;
    public BCUnlockType unlockType;
    public boolean biometricEnabled;
    public boolean pinEnabled;
    public BCUiSdkConfig uiConfig;
    public BCLegal legal;
    public int remainingAttempts;
    public String lastError = "";

    public final SecureTokenStorage storage;

    /**
     * Builds the session storage and fingerprint manager, then calls reset() so the numeric caches
     * start at -1 rather than Java's default 0.
     */
    public BCTokenConfig(Context context, SecureTokenStorage storage) throws BCTokenFingerprintException {
        this.storage = storage;
        TokenStorage tokenStorage = new TokenStorage();
        tokenStorage.storage = storage;
        tokenStorage.key = null;
        tokenStorage.cache = null;
        sessionData = tokenStorage;
        BCTokenFingerprintManager manager = new BCTokenFingerprintManager();
        manager.executor = Executors.newSingleThreadExecutor();
        manager.context = context;
        manager.storage = storage;
        // Keystore and cipher setup only runs when fingerprint hardware is reported available; any
        // exception is swallowed, so construction still succeeds without it.
        if (manager.isFingerprintAvailable()) {
            try {
                manager.keyStore = KeyStore.getInstance("AndroidKeyStore");
                manager.loadKeyStore();
                manager.initCipher(1);
            } catch (Exception e) {
                // Keystore setup failures are ignored.
            }
        }
        fingerprintManager = manager;
        reset();
    }

    /**
     * Only a cached true skips the store: a false value is read again from the store on each call.
     */
    public final boolean isUseHeaderSignature() throws BCTokenException {
        requireUnlocked();
        if (!this.useHeaderSignature) {
            byte[] secretBytes = this.secret;
            TokenPreferences preferences = this.storage.store;
            boolean value = false;
            try {
                // The flag is stored as one encrypted byte, and any nonzero first byte means true;
                // a read failure leaves it false.
                if (preferences.getDecryptedBytes("KEY_USE_HEADER_SIGNATURE", secretBytes)[0] != 0) {
                    value = true;
                }
            } catch (Exception e) {
                BCLog.e("BCTokenSharedPreferences",
                        "Failed to getBoolean KEY_USE_HEADER_SIGNATURE from shared preferences!");
            }
            this.useHeaderSignature = value;
        }
        return this.useHeaderSignature;
    }

    /**
     * The secret is non-null only between a successful setSecret() and the next reset() or lock().
     */
    public final void requireUnlocked() throws BCTokenException {
        if (secret == null) {
            throw new BCTokenSDKLockedException();
        }
    }

    /**
     * Returns null when no entry exists for the id; an entry is removed only when a non-null value
     * was found.
     */
    public final PaymentRequestDetails takePendingNotification(long id) {
        PaymentRequestDetails paymentRequestDetails = pendingNotifications.get(id);
        if (paymentRequestDetails != null) {
            pendingNotifications.remove(id);
        }
        return paymentRequestDetails;
    }

    /**
     * Clears the in-memory cache only; persisted values remain in the store and are loaded again
     * by the getters.
     */
    public final void reset() {
        secret = null;
        sessionId = null;
        sdkState = null;
        salt = null;
        jwtToken = null;
        notificationId = -1;
        pinRetries = -1;
        keyVersion = -1;
        sessionName = null;
        deviceName = null;
        pendingNotifications = new HashMap<>();
        pendingRequests = new HashMap<>();
        portalUrl = null;
        newCardUrl = null;
        callbackUrl = null;
        headerNames = null;
        unlockType = BCUnlockType.BCUnlockTypeUnknown;
        biometricEnabled = true;
        pinEnabled = true;
        uiConfig = null;
        legal = null;
        remainingAttempts = -1;
    }

    /**
     * Stored as plain JSON via putString, so getLegal() can read it without the secret.
     */
    public final void setLegal(BCLegal legal) {
        try {
            storage.store.putString("KEY_LEGAL", legal.toJson());
        } catch (BCTokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put LEGAL to shared preferences!");
        }
        this.legal = legal;
    }

    public final void addHeaderName(String headerName) {
        if (headerNames == null) {
            headerNames = new ArrayList<>();
        }
        headerNames.add(headerName);
    }

    /**
     * Besides clearing cached fields, this drops the key from session storage and the unlocked
     * state and cached key and secret of the preference store.
     */
    public final void lock(boolean allowFingerprintReset) {
        reset();
        sessionData.key = null;
        sessionData.cache = null;
        TokenPreferences preferences = storage.store;
        preferences.unlocked = false;
        preferences.cachedKey = null;
        preferences.cachedSecret = null;
        if (allowFingerprintReset) {
            fingerprintManager.cancelFingerprintAuth();
        }
    }

    /**
     * The store's unlock() validates the secret; if it throws, false is returned and no field
     * changes.
     */
    public final boolean setSecret(byte[] secret, boolean saveForFingerprint) {
        try {
            storage.store.unlock(secret);
        } catch (BCTokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Secret validation failed.");
            return false;
        }

        this.secret = secret;
        sessionData.key = secret;
        // Without saveForFingerprint, biometric auth is cancelled and both fingerprint entries are
        // removed, so no stored copy of the secret remains.
        if (saveForFingerprint) {
            fingerprintManager.storeEncryptedData(secret);
        } else {
            fingerprintManager.cancelFingerprintAuth();
            TokenPreferences preferences = fingerprintManager.storage.store;
            preferences.preferences.remove("KEY_FINGERPRINT");
            preferences.preferences.remove("KEY_FINGERPRINT_ACTIVE");
        }

        // Header names are cleared, so addHeaderName() starts a new list.
        this.headerNames = null;
        return true;
    }

    /**
     * Fills 16 random bytes, saves them through the storage under the current secret, caches them
     * and returns SHA-256 of salt followed by secret.
     */
    public final byte[] generateSalt(@SuppressWarnings("SameParameterValue") BCRandomMode randomMode) throws BCTokenException, UnsupportedEncodingException, NoSuchAlgorithmException {
        requireUnlocked();

        // Reading the static field initialises BCTokenSecurePRNG.
        byte[] seed = BCTokenSecurePRNG.deviceSeed;
        BCTokenSecurePRNG.LinuxPRNGSecureRandom random = new BCTokenSecurePRNG.LinuxPRNGSecureRandom(randomMode);
        byte[] byteSalt = new byte[16];
        random.engineNextBytes(byteSalt);
        requireUnlocked();
        this.storage.setSalt(this.secret, byteSalt);

        salt = byteSalt;
        return hashWithSalt();
    }

    public final boolean containsHeaderName(String headerName) {
        // Throws if headerNames is null, which it is after reset() or setSecret() until
        // addHeaderName() runs.
        for (String iterHeaderName : headerNames) {
            if (iterHeaderName.compareTo(headerName) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stored id only moves forward: an id equal to or below the current one is ignored.
     */
    public final void setNotificationId(long notificationId) throws BCTokenException {
        requireUnlocked();
        if (notificationId > getNotificationId()) {
            byte[] secretBytes = this.secret;
            TokenPreferences preferences = this.storage.store;
            try {
                // Encoded as 8 big-endian bytes to match ByteBuffer.getLong(); for example 258
                // becomes {0,0,0,0,0,0,1,2}.
                preferences.putEncryptedBytes(secretBytes, "KEY_NOTIFICATION_ID", new byte[]{
                        (byte) (notificationId >> 56),
                        (byte) (notificationId >> 48),
                        (byte) (notificationId >> 40),
                        (byte) (notificationId >> 32),
                        (byte) (notificationId >> 24),
                        (byte) (notificationId >> 16),
                        (byte) (notificationId >> 8),
                        (byte) notificationId});
            } catch (Exception e) {
                BCLog.e("BCTokenSharedPreferencesManager", "Failed to put NOTIFICATION ID to shared preferences!");
            }
            this.notificationId = notificationId;
        }
    }

    /**
     * Only the first matching name is removed if the list holds duplicates.
     */
    public final void removeHeaderName(String headerName) {
        String testString = null;
        for (String iterHeaderName : headerNames) {
            if (iterHeaderName.compareTo(headerName) == 0) {
                testString = iterHeaderName;
                break;
            }
        }
        if (testString != null) {
            headerNames.remove(testString);
        }
    }

    public final void setUseHeaderSignature(boolean useHeaderSignature) throws BCTokenException {
        requireUnlocked();
        this.useHeaderSignature = useHeaderSignature;
        byte[] secretBytes = this.secret;
        TokenPreferences preferences = this.storage.store;
        try {
            preferences.putEncryptedBytes(secretBytes, "KEY_USE_HEADER_SIGNATURE",
                    new byte[]{(byte) (useHeaderSignature ? 1 : 0)});
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put USE HEADER SIGNATURE to shared preferences!");
        }
    }

    /**
     * The field is set even when encryption fails and the error is only logged.
     */
    public final void setCertUuid(String certUuid) throws BCTokenException {
        requireUnlocked();
        try {
            this.storage.store.putEncryptedString(this.secret, "KEY_CERT_UUID", certUuid);
        } catch (BCTokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put CERT UUID to shared preferences!");
        }
        this.certUuid = certUuid;
    }

    public final void setJwtToken(String jwtToken) throws BCTokenException {
        requireUnlocked();
        try {
            this.storage.store.putEncryptedString(this.secret, "KEY_JWT_TOKEN", jwtToken);
        } catch (BCTokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put JWT TOKEN to shared preferences!");
        }
        this.jwtToken = jwtToken;
    }

    /**
     * A null result is not cached, so the store is read again on the next call.
     */
    public final String getJwtToken() throws BCTokenException {
        requireUnlocked();
        if (jwtToken == null) {
            jwtToken = storage.store.getDecryptedString("KEY_JWT_TOKEN", this.secret);
        }
        return jwtToken;
    }

    @Nullable
    public final BCLegal getLegal() {
        // If the stored JSON is missing or cannot be parsed, legal stays null and the next call
        // tries again.
        if (this.legal == null) {
            BCLegal storedLegal = null;
            String legalJson = this.storage.store.getString("KEY_LEGAL", null);
            try {
                storedLegal = BCLegal.fromJson(legalJson);
            } catch (Exception e) {
                BCLog.e("BCTokenSharedPreferencesManager", "Failed to get LEGAL from shared preferences!");
            }
            this.legal = storedLegal;
        }
        return this.legal;
    }

    public final String getNewCardUrl() {
        if (newCardUrl == null) {
            newCardUrl = this.storage.store.getString(" KEY_NEW_CARD_URL", null);
        }
        return newCardUrl;
    }

    /**
     * A failed read caches 0, so the store is not read again until reset() restores -1.
     */
    public final long getNotificationId() throws BCTokenException {
        requireUnlocked();
        if (notificationId < 0) {
            long storedId = 0L;
            try {
                storedId = ByteBuffer.wrap(
                        this.storage.store.getDecryptedBytes("KEY_NOTIFICATION_ID", this.secret)).getLong();
            } catch (Exception e) {
                BCLog.e("BCTokenSharedPreferences", "Failed to getLong KEY_NOTIFICATION_ID from shared preferences!");
            }
            notificationId = storedId;
        }
        return notificationId;
    }

    public final String getPortalUrl() {
        if (portalUrl == null) {
            portalUrl = this.storage.store.getString(" KEY_PORTAL_URL", null);
        }
        return portalUrl;
    }

    /**
     * Uses the cached salt, loading it from the store once; returns null when no salt can be read.
     */
    public final byte[] hashWithSalt() throws BCTokenException, UnsupportedEncodingException, NoSuchAlgorithmException {
        requireUnlocked();
        byte[] secretBytes = this.secret;
        requireUnlocked();
        if (this.salt == null) {
            byte[] storedSalt;
            try {
                storedSalt = this.storage.store.getDecryptedBytes("KEY_SALT", this.secret);
            } catch (Exception e) {
                BCLog.e("BCTokenSharedPreferences", "Failed to getString KEY_SALT from shared preferences!");
                storedSalt = null;
            }
            this.salt = storedSalt;
        }

        if (this.salt != null) {
            // The digest covers the salt bytes then the secret bytes, e.g. a 16-byte salt and the
            // secret give one 32-byte hash.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(this.salt);
            return digest.digest(secretBytes);
        }
        return null;
    }

    public final BCSdkState getSdkState() {
        if (sdkState == null) {
            // When no state is stored the default SDK_NEW name is used, so a new install reports
            // SDK_NEW.
            String stateString = this.storage.store.getString("KEY_STATE", BCSdkState.SDK_NEW.name());
            sdkState = stateString != null ? BCSdkState.valueOf(stateString) : null;
        }
        return sdkState;
    }
}
