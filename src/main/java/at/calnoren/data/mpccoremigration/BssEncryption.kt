/*
 * Encrypts and decrypts preference strings with AES and manages where the AES key comes from.
 * encryptString always uses a cipher built from the fixed in-code key and IV. decryptString uses
 * that same cipher during migration phases and otherwise createCipher, whose key comes from
 * getSecretKey. getSecretKey computes the key once through generateSecretKey. That either derives
 * the key from a secret stored in BssBasePreferences, itself encrypted with the fixed key, or
 * unwraps a secret stored under a keystore RSA pair. Because the branch taken depends on the BSS_*
 * flags and on whether BSS_BASEURL exists, key setup both reads and writes those preferences.
 */
package at.calnoren.data.mpccoremigration

import android.annotation.SuppressLint
import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import co.touchlab.kermit.Logger

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Static class with encryption/decryption helper methods.
 */
internal object BssEncryption {

    /**
     * Nothing here throws it; decryptString only builds it so that a base URL decryption failure
     * is logged with the ciphertext in its message.
     */
    class BaseUrlDecryptionException(message: String, cause: Throwable) : RuntimeException(message, cause)

    /**
     * Fixed AES key used by createHardcodedCipher and stored as the secret for legacy installs;
     * its text bytes are the key bytes.
     */
    private const val HARDCODED_DEFAULT_KEY = "YOUR_AES_KEY_16B"

    /**
     * AES key computed once per process by getSecretKey and never cleared, so later preference
     * changes do not alter it.
     */
    private var cachedKey: SecretKeySpec? = null

    // Needs to be exactly 16 bytes!
    private val ivBytes = byteArrayOf(0x15, 0xE0.toByte(), 0x6B, 0x7E, 0x98.toByte(), 0x59, 0xE4.toByte(), 0xA7.toByte(), 0x34, 0x66, 0xAD.toByte(), 0x48, 0x35, 0xE2.toByte(), 0xD0.toByte(), 0x24)

    object CryptoHelper {

        // Installs already flagged for the hardcoded key, or with an initial install version below
        // 110 (a missing value reads as -1, so also here), derive the key from the stored secret.
        // Newer installs unwrap it with the keystore RSA pair and fall back to deriving on a
        // failure before a keystore-wrapped secret is stored.
        private fun generateSecretKey(context: Context): SecretKeySpec {
            return if ((BssBasePreferences.getBoolean("BSS_USES_HARDCODED_KEY_ENCRYPTION", false))
                || BssBasePreferences.preferences.getInt("BSS_INIT_INSTALL_VERSION", -1) < 110
            ) {
                // Legacy installs with a base URL store the hardcoded key as their secret
                if (!BssBasePreferences.getBoolean("BSS_ENCRYPTION_UPDATE_DONE", false) && BasePreferences.isBaseUrlSet()
                    && TextUtils.isEmpty(BssBasePreferences.preferences.getString("BSS_ENCRYPTION_SECRET", null))
                ) {
                    // Stores the fixed key, encrypted with itself, as the secret, and sets the
                    // flags so that deriveSecretKey takes its text bytes directly instead of
                    // Base64-decoding them.
                    BssBasePreferences.saveEncryptionSecret(encryptString(context, HARDCODED_DEFAULT_KEY))
                    BssBasePreferences.putBoolean("BSS_USES_HARDCODED_KEY_ENCRYPTION", true)
                    BssBasePreferences.putBoolean("BSS_ENCRYPTION_UPDATE_DONE", true)
                    BssBasePreferences.putBoolean("USES_HARDCODED_ENC_KEY_WITHOUT_ENCODING", true)
                    SecretKeySpec(HARDCODED_DEFAULT_KEY.toByteArray(), "AES")
                }
                deriveSecretKey(context)
            } else {
                try {
                    // Unwraps the secret with the keystore RSA pair, creating and wrapping a new
                    // one first if none is stored.
                    loadSecretKey()
                } catch (e: Exception) {
                    Logger.e(e.toString(), e)
                    // When a secret is already stored, the error propagates to the caller. Only
                    // when none exists does it fall back to deriving, which stores a new
                    // fixed-key-encrypted secret.
                    if (BssBasePreferences.preferences.getString("BSS_ENCRYPTION_SECRET", null) != null) throw e
                    deriveSecretKey(context)
                }
            }
        }

        // Builds the cipher that decryptString uses outside migration phases; the first
        // getSecretKey call may read and write BssBasePreferences and the keystore.
        private fun createCipher(context: Context, encryptMode: Boolean): Cipher {
            val mode = if (encryptMode) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE
            // Without a base URL this uses CBC with the fixed IV; with one, it uses the provider's
            // default transformation for plain "AES" and passes no IV.
            return if (!BasePreferences.isBaseUrlSet()) {
                val iv = IvParameterSpec(ivBytes)
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(mode, getSecretKey(context), iv)
                cipher
            } else {
                val cipher = Cipher.getInstance("AES")
                cipher.init(mode, getSecretKey(context))
                cipher
            }
        }

        // Null or empty input is returned unchanged, and on any cipher error the plaintext itself
        // is returned, so the result is not always ciphertext.
        fun encryptString(context: Context, value: String?): String? {
            return if (value.isNullOrEmpty()) {
                value
            } else {
                try {
                    // Always uses the fixed key and IV, never the key from getSecretKey.
                    val cipher = createHardcodedCipher(true)
                    // The plaintext is Base64-encoded before encryption and the ciphertext again
                    // afterwards, so decryptString must decode twice. Flag 0 is Base64.DEFAULT,
                    // which inserts line breaks.
                    val temp = Base64.encodeToString(value.toByteArray(), 0)
                    val bytes = Base64.encodeToString(cipher.doFinal(temp.toByteArray()), 0)
                    bytes
                } catch (e: Exception) {
                    Logger.e(e.toString(), e)
                    value
                }
            }
        }

        // isMigrationPhases selects the fixed-key cipher; otherwise the installed key is used via
        // createCipher. Null or empty input comes back unchanged.
        fun decryptString(context: Context, encryptedString: String?, isMigrationPhases: Boolean): String? {
            return if (encryptedString.isNullOrEmpty()) {
                encryptedString
            } else {
                try {
                    val cipher = if (isMigrationPhases) {
                        createHardcodedCipher(false)
                    } else {
                        createCipher(context, false)
                    }
                    // Reverses encryptString: Base64-decode, decrypt, then Base64-decode the
                    // recovered plaintext.
                    String(Base64.decode(cipher.doFinal(Base64.decode(encryptedString.toByteArray(), 0)), 0))
                } catch (e: Exception) {
                    // A failure is logged as a BaseUrlDecryptionException when any frame of the
                    // error's stack trace has a method name containing getBaseurl; otherwise the
                    // original error is logged.
                    val method = e.stackTrace.find { it.methodName.contains("getBaseurl") }
                    if (method != null) {
                        BaseUrlDecryptionException("BaseUrl: $encryptedString", e).let { Logger.e(it.toString(), it) }
                    } else {
                        Logger.e(e.toString(), e)
                    }
                    // On failure the input is returned as is, so a value stored unencrypted reads
                    // back unchanged and callers cannot tell the two cases apart.
                    encryptedString
                }
            }
        }

        // Builds a cipher from the fixed key and fixed IV; it serves every encryptString call and
        // decryption during migration phases.
        private fun createHardcodedCipher(encryptMode: Boolean): Cipher {
            val mode = if (encryptMode) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE
            val iv = IvParameterSpec(ivBytes)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keyBytes: ByteArray = HARDCODED_DEFAULT_KEY.toByteArray()
            cipher.init(mode, SecretKeySpec(keyBytes, "AES"), iv)
            return cipher
        }

        // Returns the AES key kept, encrypted with the fixed key, in BSS_ENCRYPTION_SECRET,
        // creating that secret first if it is absent.
        private fun deriveSecretKey(context: Context): SecretKeySpec {
            var tmp = BssBasePreferences.preferences.getString(
                "BSS_ENCRYPTION_SECRET", null
            )

            // A new secret is 16 random bytes, Base64-encoded and then encrypted with the fixed
            // key before being stored. Decoding it below yields those 16 bytes again, which form
            // an AES-128 key.
            if (tmp == null) {
                val iv = ByteArray(16)
                SecureRandom().nextBytes(iv)
                val random = Base64.encodeToString(iv, Base64.DEFAULT)
                val encryptedRandom = encryptString(
                    context,
                    random
                )

                BssBasePreferences.saveEncryptionSecret(encryptedRandom)
                tmp = encryptedRandom
            }
            val old = decryptString(context, tmp, true)
            // Marks the install as using this scheme, so generateSecretKey takes the deriving
            // branch on later runs.
            BssBasePreferences.putBoolean("BSS_USES_HARDCODED_KEY_ENCRYPTION", true)

            // Installs flagged this way stored key text rather than Base64, so the decrypted
            // string's raw bytes are the key.
            return if (BssBasePreferences.getBoolean("USES_HARDCODED_ENC_KEY_WITHOUT_ENCODING", false)) {
                SecretKeySpec(old?.toByteArray(), "AES")
            } else {
                SecretKeySpec(Base64.decode(old, Base64.DEFAULT), "AES")
            }
        }

        @SuppressLint("TrulyRandom")
        private fun loadSecretKey(): SecretKeySpec {
            // Reads the RSA-wrapped secret. When it is absent, 16 new random bytes are wrapped
            // with the keystore public key and the Base64 result is stored.
            val strRep = BssBasePreferences.preferences.getString(
                "BSS_ENCRYPTION_SECRET", null
            ) ?: run {
                // we do not have an encryption secret, generate one
                val iv = ByteArray(16)
                SecureRandom().nextBytes(iv)

                val keyPair = CryptoHelper.getOrCreateKeyPair()

                val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                rsa.init(Cipher.ENCRYPT_MODE, keyPair.public)
                val bos = ByteArrayOutputStream()
                // Closing the stream runs the RSA encryption and flushes the result into bos, so
                // toByteArray must come after close.
                val ebos = CipherOutputStream(bos, rsa)
                ebos.write(iv)
                ebos.close()
                val encrypted = bos.toByteArray()

                val strRepNew = Base64.encodeToString(encrypted, Base64.DEFAULT)
                BssBasePreferences.saveEncryptionSecret(strRepNew)
                // Immediately react with loading the derived key
                strRepNew
            }

            // Both new and existing secrets are unwrapped here, so a freshly created key goes
            // through the same path as a stored one.
            val keyPair = CryptoHelper.getOrCreateKeyPair()

            val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            rsa.init(Cipher.DECRYPT_MODE, keyPair.private)
            val bis = ByteArrayInputStream(Base64.decode(strRep, Base64.DEFAULT))
            val bos = CipherInputStream(bis, rsa)
            // Reads the unwrapped bytes one at a time until the end of the stream. For a secret
            // created above that is 16 bytes, giving an AES-128 key.
            val bytes = ArrayList<Byte>()
            var b = bos.read()
            while (b != -1) {
                bytes.add(b.toByte())
                b = bos.read()
            }


            val keyRaw = ByteArray(bytes.size)
            for (i in bytes.indices) {
                keyRaw[i] = bytes[i]
            }

            return SecretKeySpec(keyRaw, "AES")
        }

        @SuppressLint("GetInstance", "Deprecated")
        private fun getOrCreateKeyPair(): KeyPair {
            val BSS_BASE_KEYSTORE = "BSS_BASE_KEYSTORE"
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // An existing pair is reused only if both the private key and its certificate's public
            // key are found under the alias.
            var privateKey = keyStore.getKey(BSS_BASE_KEYSTORE, null) as PrivateKey?
            val cert = if (privateKey != null) keyStore.getCertificate(BSS_BASE_KEYSTORE) else null
            val publicKey = cert?.publicKey
            val keyPair = if (privateKey != null && cert != null && publicKey != null) KeyPair(publicKey, privateKey) else null
            // Otherwise a new RSA pair for encryption and decryption, with ECB and PKCS1 padding,
            // is generated into the keystore under the same alias.
            if (keyPair == null) {
                val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                val spec = KeyGenParameterSpec.Builder(BSS_BASE_KEYSTORE, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                generator.initialize(spec.build())

                generator.generateKeyPair()

                // The generated pair is read back from the keystore; the !! below throws if either
                // part is missing.
                privateKey = keyStore.getKey(BSS_BASE_KEYSTORE, null) as PrivateKey?

                val cert2 = if (privateKey != null) keyStore.getCertificate(BSS_BASE_KEYSTORE) else null
                val publicKey2 = cert2?.publicKey

                return KeyPair(publicKey2!!, privateKey!!)
            }

            return keyPair
        }

        private fun getSecretKey(context: Context): SecretKeySpec {
            // Double-checked under a lock on CryptoHelper, so generateSecretKey, which may write
            // preferences and keystore entries, runs once per process when the key is first
            // needed.
            return cachedKey ?: synchronized(this) {
                cachedKey ?: generateSecretKey(context).also {
                    cachedKey = it
                }
            }
        }
    }
}
