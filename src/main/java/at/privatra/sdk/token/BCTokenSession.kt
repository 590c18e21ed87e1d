/*
 * Keeps the token SDK's session: a PIN is stretched by PBKDF2 into a 32-byte key, and while that
 * key is held in secret it opens the values stored encrypted in preferences. BCTokenSession
 * decides which values are plain and which are encrypted, and hands the key to
 * BCTokenSharedPreferencesManager. The manager stores each encrypted value as Base64 of a fresh
 * 12-byte IV followed by the AES/GCM ciphertext and tag. Setup calls deriveSecret and then
 * storeUnlockToken, while unlocking calls deriveSecret and then matches before secret is set.
 * Reading or writing jwtToken throws while secret is null.
 */
package at.privatra.sdk.token

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Session state of the token SDK. A non-null secret means unlocked: it is the key derived from the
 * PIN, and every value stored "with secret" is encrypted under it.
 */
class BCTokenSession(context: Context) {

    val storage = Storage(BCTokenSharedPreferencesManager(SharedPreferencesTokenStorage(context)))

    /** Holds the preferences of the token SDK. */
    class Storage(val sharedPreferencesManager: BCTokenSharedPreferencesManager)

    private val preferences get() = storage.sharedPreferencesManager

    var secret: ByteArray? = null
    var certUuid: String? = null
    var sdkSessionId: String = ""

    val isUnlocked get() = secret != null

    /** Sign requests with the device key instead of a bearer token; this SDK sends bearer tokens. */
    val isUseHeaderSignature: Boolean get() = false

    /**
     * With nothing stored the state reads as SDK_NEW; a stored name that matches no constant makes
     * valueOf throw.
     */
    var sdkState: BCSdkState
        get() = BCSdkState.valueOf(preferences.getStringParameter(KEY_STATE, null) ?: BCSdkState.SDK_NEW.name)
        set(value) = preferences.putStringParameter(KEY_STATE, value.name)

    /**
     * Both the getter and the setter go through requireSecret, so the token is reachable only
     * while unlocked. Setting null removes the entry instead of encrypting anything.
     */
    @get:Throws(BCTokenException::class)
    var jwtToken: String?
        get() = preferences.getStringParameterWithSecret(KEY_JWT, requireSecret())
        set(value) = preferences.putStringParameterWithSecret(KEY_JWT, value, requireSecret())

    /**
     * Filled on the first read of legal or by setLegal, and dropped by clear. A null parse result
     * leaves it null, so an absent entry is read again on each access.
     */
    private var legalCache: BCLegal? = null

    /** The legal terms last synced, kept without the secret so they can be shown before unlocking. */
    val legal: BCLegal?
        get() = legalCache ?: BCLegal.fromJson(preferences.getStringParameter(KEY_LEGAL, null)).also { legalCache = it }

    fun setLegal(legal: BCLegal) {
        legalCache = legal
        // Stored in plain text, so the terms stay readable after locking and across restarts.
        preferences.putStringParameter(KEY_LEGAL, legal.toJson())
    }

    /** Id of the last backend event handled; it only moves forward, and the channel's join sends it. */
    @get:Throws(BCTokenException::class)
    @set:Throws(BCTokenException::class)
    var notificationId: Long
        get() = preferences.getStringParameter(KEY_NOTIFICATION_ID, null)?.toLong() ?: 0
        set(value) {
            // Compares against the stored value, so an older or equal id is ignored. For example,
            // setting 5 while 7 is stored changes nothing.
            if (value > notificationId) preferences.putStringParameter(KEY_NOTIFICATION_ID, value.toString())
        }

    /** Payment requests of the backend by notification id, until the user answers them. */
    val pendingNotifications = java.util.concurrent.ConcurrentHashMap<Long, PaymentRequestDetails>()

    /**
     * Removing instead of reading hands each request out once; a second call with the same id
     * returns null.
     */
    fun takePendingNotification(id: Long): PaymentRequestDetails? = pendingNotifications.remove(id)

    /** Barcodes handed out for signing with the device key; this SDK signs none (bearer tokens). */
    private val headerNames = mutableListOf<String>()

    fun containsHeaderName(headerName: String) = headerName in headerNames

    fun removeHeaderName(headerName: String) = headerNames.remove(headerName)

    @Throws(BCTokenException::class)
    fun requireSecret(): ByteArray = secret ?: throw BCTokenSDKLockedException()

    /**
     * Derives the key of a PIN; the salt is made once, when the first PIN is set.
     */
    fun deriveSecret(pin: String): ByteArray {
        // Reuses the stored salt so the same PIN always gives the same key. Only when no salt is
        // stored are 16 random bytes made and persisted, as at first setup or after clear.
        val salt = preferences.getStringParameter(KEY_SALT, null)?.let { Base64.decode(it, Base64.NO_WRAP) }
            ?: ByteArray(16).also {
                SecureRandom().nextBytes(it)
                preferences.putStringParameter(KEY_SALT, Base64.encodeToString(it, Base64.NO_WRAP))
            }
        // 256 bits of output give a 32-byte key, which the manager's SecretKeySpec uses as an
        // AES-256 key.
        val spec = PBEKeySpec(pin.toCharArray(), salt, 10_000, 256)
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
    }

    /** Stores the check value that tells a right PIN from a wrong one. */
    fun storeUnlockToken(secret: ByteArray) =
        preferences.putStringParameterWithSecret(KEY_UNLOCK_TOKEN, UNLOCK_TOKEN, secret)

    /** True when the secret decrypts the check value stored at setup. */
    fun matches(secret: ByteArray): Boolean = try {
        // Under a wrong key GCM authentication fails and the manager throws
        // BCTokenCryptoException, which becomes false here. A missing check value reads as null
        // and also gives false.
        preferences.getStringParameterWithSecret(KEY_UNLOCK_TOKEN, secret) == UNLOCK_TOKEN
    } catch (e: BCTokenCryptoException) {
        false
    }

    /** Forgets everything stored, the device id aside, and locks. */
    fun clear() {
        // The device id is read before the wipe and written back after it, so it survives a reset
        // while every value tied to the old key is lost.
        val deviceId = preferences.getStringParameter(KEY_DEVICE_ID, null)
        preferences.storage.clear()
        deviceId?.let { preferences.putStringParameter(KEY_DEVICE_ID, it) }
        secret = null
        certUuid = null
        legalCache = null
    }

    companion object {
        const val KEY_DEVICE_ID = "KEY_DEVICE_ID"
        const val KEY_STATE = "KEY_STATE"
        const val KEY_SALT = "KEY_SALT"
        const val KEY_UNLOCK_TOKEN = "KEY_UNLOCK_TOKEN"
        const val KEY_JWT = "KEY_JWT"
        const val KEY_LEGAL = "KEY_LEGAL"
        const val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"
        private const val UNLOCK_TOKEN = "PRIVATRA_SDK_SHARED_PREFERENCES"
    }
}

/**
 * Reads and writes the token SDK's preferences, in plain text or encrypted (AES/GCM) under a
 * session secret.
 */
class BCTokenSharedPreferencesManager(val storage: BCTokenStorage) {

    fun getStringParameter(key: String, defaultValue: String?): String? = storage.getString(key, defaultValue)

    @Throws(BCTokenCryptoException::class)
    fun putStringParameter(key: String, value: String?) = storage.putString(key, value)

    @Throws(BCTokenCryptoException::class)
    fun getStringParameterWithSecret(key: String, secret: ByteArray?): String? {
        // An absent key returns null without touching the cipher.
        val stored = storage.getString(key, null) ?: return null
        try {
            // The first 12 bytes are the IV and the rest is ciphertext plus a 128-bit tag. For
            // example, a 5-byte value is stored as 12 + 5 + 16 = 33 bytes before Base64.
            val bytes = Base64.decode(stored, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secret, "AES"), GCMParameterSpec(128, bytes, 0, 12))
            return String(cipher.doFinal(bytes, 12, bytes.size - 12), Charsets.UTF_8)
        } catch (e: Exception) {
            // Bad Base64, a wrong key and altered data all surface as this one exception, which
            // matches relies on.
            throw BCTokenCryptoException("Shared preferences are locked - wrong secret!")
        }
    }

    @Throws(BCTokenCryptoException::class)
    fun putStringParameterWithSecret(key: String, value: String?, secret: ByteArray?) {
        // A null value deletes the entry, so a later read returns null.
        if (value == null) {
            storage.remove(key)
            return
        }
        try {
            // A fresh random IV for each write keeps GCM from reusing an IV under the same key. It
            // is prepended so the reader can find it.
            val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(secret, "AES"), GCMParameterSpec(128, iv))
            storage.putString(key, Base64.encodeToString(iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP))
        } catch (e: Exception) {
            throw BCTokenCryptoException("Failed to putString $key to shared preferences!", e)
        }
    }
}
