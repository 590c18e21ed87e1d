/*
 * Holds the process-wide SecurePreferenceStore for token data and works out which encryption mode
 * its stored values were written in. getInstance builds three stores over one
 * SharedPreferencesTokenStorage, one per BCSecurityMode, and keeps the first that can read
 * KEY_STATE. The other methods then read or write through that store, with the card and salt
 * writes needing the user secret. Crypto failures in those writes are logged rather than thrown.
 */
package at.privatra.sdk.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import kotlin.NoWhenBranchMatchedException;

public final class SecureTokenStorage {
	public static final String[] knownKeys = {
		"KEY_DEVICE_ID",
		"KEY_STATE",
		"KEY_NUM_OF_FAILED_UNLOCKS",
		"KEY_PRIVATRA_ID",
		"KEY_ACTIVE_USER_ID",
		"KEY_PIN_LENGTH",
		"KEY_FINGERPRINT",
		"KEY_FINGERPRINT_ACTIVE",
		"KEY_FINGERPRINT_IV",
		" KEY_CARD_POS",
		" KEY_PORTAL_URL",
		" KEY_NEW_CARD_URL",
		" KEY_BOTTOM_SHEET_WEB_VIEW_URL",
		" KEY_SHOW_DEFAULT_CARD",
		" KEY_SHOW_CARD_SETTINGS",
		" KEY_UI_SDK_CONFIG",
		"KEY_HAS_ONBOARDED_CARDS",
		"ENABLE_EXTENDED_CUSTOM_TEXT_PROVIDER",
		"KEY_LEGAL",
		"KEY_ACCEPTED_LEGAL_VERSION",
		"KEY_NFC_ENROLLMENTS"
	};
	public SecurePreferenceStore store;
	public BCSecurityMode securityMode;
	public static SecureTokenStorage instance;
	public boolean initialized;

	public static SecureTokenStorage getInstance(Context context, SigningKeyStore keyProvider, BCRandomMode randomMode) throws BCTokenCryptoException {
		if (SecureTokenStorage.instance == null || !SecureTokenStorage.instance.initialized) {
			final SecureTokenStorage that = new SecureTokenStorage();
			final Context ctx = context;
			final SharedPreferences context2 = ctx.getSharedPreferences("at.privatra.sdk.token.BCTokenSharedPreferences", Context.MODE_PRIVATE);
			// A file that lacks KEY_STATE is treated as not set up and is cleared before any store
			// is built.
			if (!context2.contains("KEY_STATE")) {
				context2.edit().clear().apply();
			}
			final SharedPreferencesTokenStorage sharedPreferencesTokenStorage = new SharedPreferencesTokenStorage(context);
			// Each constructor writes a wrapped key and IV only when KEY_ENCRYPTED_KEY is absent,
			// so on empty storage the GCM store, built first, creates them.
			final SecurePreferenceStore secureStoreGcmImpl = new SecurePreferenceStore(
				sharedPreferencesTokenStorage,
				keyProvider,
				BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING, randomMode);
			final SecurePreferenceStore secureStoreCbcImpl = new SecurePreferenceStore(
				sharedPreferencesTokenStorage,
				keyProvider,
				BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING, randomMode);
			final SecurePreferenceStore secureStorePkcs1Impl = new SecurePreferenceStore(
				sharedPreferencesTokenStorage,
				keyProvider,
				BCSecurityMode.RSA_ECB_PKCS1PADDING_AND_AES_EBC_PKCS7PADDING, randomMode);
			// getString returns the default on any read or decrypt failure, and PKCS1 is tried
			// before CBC, with GCM as the fallback. Example: PKCS1 yields default_value and CBC
			// yields a stored state, so the CBC store is chosen.
			final String KEY_STATE_PKCS1 = secureStorePkcs1Impl.getString("KEY_STATE", "default_value");
			final String KEY_STATE_CBC = secureStoreCbcImpl.getString("KEY_STATE", "default_value");
			if (!KEY_STATE_PKCS1.equals("default_value")) {
				that.store = secureStorePkcs1Impl;
				that.securityMode = BCSecurityMode.RSA_ECB_PKCS1PADDING_AND_AES_EBC_PKCS7PADDING;
			} else if (!KEY_STATE_CBC.equals("default_value")) {
				that.store = secureStoreCbcImpl;
				that.securityMode = BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING;
			} else {
				that.store = secureStoreGcmImpl;
				that.securityMode = BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING;
			}
			// Set only after a store is chosen; a constructor failure throws before this point and
			// leaves the cached instance as it was.
			that.initialized = true;
			SecureTokenStorage.instance = that;
		}
		return SecureTokenStorage.instance;
	}

	/**
	 * A store that holds a key is left as it is. Without a key, every stored value of the current
	 * store is cleared, and a new key and IV are then written in the store's current mode.
	 */
	public final void ensureCryptoInitialized() throws BCTokenCryptoException {
		final SecurePreferenceStore this2 = this.store;
		try {
			// initialize
			if (this2.storage.getString("KEY_ENCRYPTED_KEY", null) == null) {
				// Values left here would be encrypted under a key other than the one created
				// below, so they are removed instead of being left undecryptable.
				this2.storage.clear();
				final BCSecurityMode securityMode = this2.securityMode;
				final BCTokenSecurePRNG.LinuxPRNGSecureRandom random = new BCTokenSecurePRNG.LinuxPRNGSecureRandom(this2.randomMode);
				final byte[] key_bytes = new byte[16];
				random.engineNextBytes(key_bytes);
				final SigningKeyStore keyProvider = this2.keyProvider;
				final String secretKeyAlgorithm;
				// The RSA padding used to wrap the 16-byte AES key follows the mode: PKCS1 for the
				// ECB mode and OAEP for both GCM and CBC. An unmatched mode throws, which is
				// rethrown as BCTokenCryptoException.
				switch (securityMode) {
					case RSA_ECB_PKCS1PADDING_AND_AES_EBC_PKCS7PADDING: {
						secretKeyAlgorithm = "RSA/ECB/PKCS1Padding";
						break;
					}

					case RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING:
					case RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING: {
						secretKeyAlgorithm = "RSA/ECB/OAEPPadding";
						break;
					}

					default: {
						throw new NoWhenBranchMatchedException();
					}
				}
				final Cipher cipher = Cipher.getInstance(secretKeyAlgorithm);
				cipher.init(Cipher.ENCRYPT_MODE, keyProvider.getPublicKey2());
				final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				final CipherOutputStream cipherOutputStream = new CipherOutputStream(byteArrayOutputStream, cipher);
				cipherOutputStream.write(key_bytes);
				cipherOutputStream.close();
				this2.storage.putString("KEY_ENCRYPTED_KEY", Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
				// generateIv also replaces the store's cached IV, so later encryptions use the new
				// IV rather than one read before the clear.
				this2.generateIv();
			}
		} catch (Exception e) {
			throw new BCTokenCryptoException("Failed to initialize Crypto.", e);
		}
	}

	/**
	 * A wrong secret fails the unlock check inside the store and, like any other crypto failure,
	 * is only logged.
	 */
	public final void putCards(byte[] secret, LinkedList<BCTokenDtoCardResponse> cards) {
		try {
			this.store.putStringWithSecret(secret, "KEY_CARDS", BCTokenJsonExtensionsKt.toJson(cards));
		} catch (BCTokenCryptoException e) {
			BCLog.e("BCTokenSharedPreferencesManager", "Failed to put CARDS to shared preferences!");
		}
	}

	/**
	 * The inner catch turns every exception into a BCTokenCryptoException, so the outer catch logs
	 * it and no crypto failure leaves this method.
	 */
	public final void putSalt(byte[] secret, byte[] salt) {
		try {
			try {
				this.store.putEncryptedWithSecret(secret, "KEY_SALT", salt);
			} catch (Exception e) {
				throw new BCTokenCryptoException("Failed to putBytes KEY_SALT to shared preferences!", e);
			}
		} catch (BCTokenCryptoException e) {
			BCLog.e("BCTokenSharedPreferencesManager", "Failed to put SALT to shared preferences!");
		}
	}

	/**
	 * This read uses the data key, so no secret is needed. It returns null whenever reading or
	 * decrypting throws.
	 */
	public final byte[] getFingerprintIv() {
		return this.store.tryGetBytes("KEY_FINGERPRINT_IV");
	}
}
