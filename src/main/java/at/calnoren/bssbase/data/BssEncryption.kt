/*
 * Builds AES ciphers for encrypting and decrypting stored strings, using one key that is cached in
 * the companion object for the whole process. getSecretKey picks between two ways of getting that
 * key, based on preference flags and the stored version code. One way is a random 16-byte secret
 * wrapped by an RSA key pair in the Android keystore. The other is a secret wrapped by the
 * fixed-key cipher from createAesCipher. encrypt and decrypt Base64-encode the text around the
 * cipher call, and on any failure they report it and return their input unchanged.
 */
package at.calnoren.bssbase.data

import android.content.Context
import android.preference.PreferenceManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import at.calnoren.bssbase.BssApp
import at.calnoren.bssbase.utils.ErrorReporter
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
 * Silences the deprecation warnings raised by android.preference.PreferenceManager in
 * createCipher.
 */
@Suppress("DEPRECATION")
class BssEncryption {

    /**
     * Everything lives in the companion, so the cached key and the zero-length IV are shared
     * across the process.
     */
    companion object CryptoHelper {
        /** The key in use; set it to null to have it made again. */
        var secretKey: SecretKeySpec? = null
        /**
         * Zero-length array shared as the IV by both CBC paths, createAesCipher and the first
         * branch of createCipher.
         */
        private val emptyIv = ByteArray(0)

        /**
         * Returns the RSA pair stored under the alias if the keystore holds it, and otherwise
         * generates and stores one first; the final !! throws if the new entry cannot be read
         * back.
         */
        @Throws(Exception::class)
        private fun getOrCreateKeyPair(): KeyPair {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // AndroidKeyStore must be loaded before any lookup; it takes no input stream, hence
            // null.
            keyStore.load(null)

            val privateKey = keyStore.getKey("BSS_BASE_KEYSTORE", null)
            // A pair is built only when both the private key and the certificate's public key
            // exist; a private key without a certificate falls through to generating again under
            // the same alias.
            val publicKey = if(privateKey != null) (keyStore.getCertificate("BSS_BASE_KEYSTORE")?.publicKey)?.let { KeyPair(it, privateKey as PrivateKey) } else null
            if (publicKey != null) return publicKey

            // If it's not created yet, create the key.
            val generator = KeyPairGenerator
                .getInstance("RSA", "AndroidKeyStore").apply {
                    initialize(
                        KeyGenParameterSpec.Builder(
                            "BSS_BASE_KEYSTORE",
                            KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
                        ).apply {
                            // These must match the "RSA/ECB/PKCS1Padding" transformation used in
                            // loadSecretKey, or the keystore refuses to initialise that cipher
                            // with this key.
                            setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        }.build()
                    )
                }

            // The generated pair is not used directly; the entry is read back from the keystore
            // and paired the same way as above.
            return generator.generateKeyPair().let {
                val key = keyStore.getKey("BSS_BASE_KEYSTORE", null)
                (if(key != null) (keyStore.getCertificate("BSS_BASE_KEYSTORE")?.publicKey)?.let { k -> KeyPair(k, key as PrivateKey) } else null)!!
            }
        }

        /**
         * On first use it makes a 16-byte AES secret, wraps it with the RSA public key and stores
         * it Base64-encoded. It then unwraps the stored value with the private key on every call,
         * so the key returned is always the unwrapped bytes.
         */
        @Throws(Exception::class)
        private fun loadSecretKey(): SecretKeySpec {
            val appPrefs = AppPreferences

            // Create a random secret and encrypt it if not already stored
            var secret = appPrefs.preferences!!.getString("BSS_ENCRYPTION_SECRET", null)
            if (secret == null) {
                val secretKey = ByteArray(16)
                SecureRandom().nextBytes(secretKey)

                val keys = getOrCreateKeyPair()

                val outCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                outCipher.init(Cipher.ENCRYPT_MODE, keys.public)

                val outStream = ByteArrayOutputStream()
                val cipherOutputStream = CipherOutputStream(outStream, outCipher)
                cipherOutputStream.write(secretKey)
                // Closing runs the cipher's final step; without it outStream could be missing the
                // ciphertext.
                cipherOutputStream.close()

                secret = Base64.encodeToString(outStream.toByteArray(), Base64.DEFAULT)
                appPrefs.saveSecret(secret)
            }

            // Load and decrypt secret
            val keys = getOrCreateKeyPair()

            val outCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            outCipher.init(Cipher.DECRYPT_MODE, keys.private)

            // Reads the unwrapped bytes one at a time until -1; for a secret made above this
            // yields exactly 16 bytes.
            val cipherInputStream = CipherInputStream(ByteArrayInputStream(Base64.decode(secret, Base64.DEFAULT)), outCipher)
            val fullOutput = ArrayList<Byte>()

            var nextByte = cipherInputStream.read()
            while (nextByte != -1) {
                fullOutput.add(nextByte.toByte())
                nextByte = cipherInputStream.read()
            }

            val result = ByteArray(fullOutput.size) { fullOutput[it] }
            return SecretKeySpec(result, "AES")
        }

        // Lazily creates the shared error reporter
        private fun errorReporter(): ErrorReporter {
            // Creates the reporter on first use and reuses ErrorReporter.instance afterwards.
            if (ErrorReporter.instance == null) {
                ErrorReporter.instance = ErrorReporter()
            }
            return ErrorReporter.instance!!
        }

        /**
         * The key and IV here do not depend on preferences or the cached key, so this path never
         * calls getSecretKey. encrypt and decrypt use it when calledFromGetSecretKey is true.
         */
        fun createAesCipher(encrypt: Boolean): Cipher {
            val mode = if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE

            val ivSpec = IvParameterSpec(emptyIv)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(mode, SecretKeySpec("".toByteArray(), "AES"), ivSpec)

            return cipher
        }

        /**
         * If BSS_BASEURL is absent from the default preferences, this uses AES/CBC/PKCS5Padding
         * with emptyIv; otherwise it uses plain "AES" with the provider's default mode and
         * padding. A value should be decrypted while that preference is in the same state as when
         * it was encrypted.
         */
        @Throws(Exception::class)
        fun createCipher(context: Context, encrypt: Boolean): Cipher {
            val mode = if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE

            // Reads preferences through BssApp.context; the context parameter is only passed on to
            // getSecretKey.
            val defaultPref = PreferenceManager.getDefaultSharedPreferences(BssApp.context)
            if (defaultPref.getString("BSS_BASEURL", null) == null) {
                val iv = IvParameterSpec(emptyIv)
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(mode, getSecretKey(context), iv)
                return cipher
            }
            val cipher: Cipher = Cipher.getInstance("AES")
            cipher.init(mode, getSecretKey(context))
            return cipher
        }

        /**
         * Returns the cached key without locking if it is set, and otherwise checks again under
         * the lock before choosing how to get the key. If an exception escapes, nothing is cached
         * and the next call tries again.
         */
        fun getSecretKey(context: Context): SecretKeySpec {
            val cachedKey = secretKey
            if (cachedKey != null)
                return cachedKey

            // Double-checked locking
            synchronized(this) {
                var secretKey = BssEncryption.secretKey
                if (secretKey == null) {
                    val appPrefs = AppPreferences
                    val hardcodedKey = appPrefs.getBoolean("BSS_USES_HARDCODED_KEY_ENCRYPTION", false)

                    // For example, versionCode 109 with the flag false goes this way, while
                    // versionCode 110 with the flag false goes to the keystore branch.
                    if (hardcodedKey || appPrefs.versionCode < 110) {
                        // This one-time step runs only while BSS_ENCRYPTION_UPDATE_DONE is false
                        // and KeyValueStore.isAvailable() returns true; setting that flag below
                        // stops it from running again.
                        if (!appPrefs.getBoolean("BSS_ENCRYPTION_UPDATE_DONE", false) && KeyValueStore.isAvailable()) {
                            val defaultPreferences = appPrefs.preferences!!
                            if (TextUtils.isEmpty(defaultPreferences.getString("BSS_ENCRYPTION_SECRET", null))) {
                                // The encryption secret is empty
                                // Store an empty secret and switch to the hard-coded key
                                val encrypted = encrypt(context, "", true)
                                appPrefs.saveSecret(encrypted)

                                appPrefs.putBoolean("BSS_USES_HARDCODED_KEY_ENCRYPTION", true)
                                appPrefs.putBoolean("BSS_ENCRYPTION_UPDATE_DONE", true)
                                appPrefs.putBoolean("USES_HARDCODED_ENC_KEY_WITHOUT_ENCODING", true)
                                secretKey = SecretKeySpec("".toByteArray(), "AES")
                            }
                        }

                        secretKey = deriveSecretKey(context)
                    } else {
                        // Try to load the key and revert to the hardcoded key on an exception, unless
                        // a keystore-wrapped secret is stored: a key derived from it would be no key
                        secretKey = try {
                            loadSecretKey()
                        } catch(e: Exception) {
                            errorReporter().report(true, e)
                            if (appPrefs.preferences!!.getString("BSS_ENCRYPTION_SECRET", null) != null) throw e
                            deriveSecretKey(context)
                        }
                    }

                    // The local variable hides the companion field, hence the qualified name when
                    // caching.
                    BssEncryption.secretKey = secretKey
                }
                return secretKey
            }
        }

        /**
         * Wraps and unwraps through the fixed-key path (calledFromGetSecretKey = true), because
         * going through createCipher would call getSecretKey again while the key is still unset.
         * It also sets the hardcoded flag, so later getSecretKey calls take the first branch.
         */
        private fun deriveSecretKey(context: Context): SecretKeySpec {
            val appPrefs = AppPreferences
            val defaultPreferences = appPrefs.preferences!!
            var encryptedSecret = defaultPreferences.getString("BSS_ENCRYPTION_SECRET", null)
            // A new secret is stored as the Base64 text of 16 random bytes, wrapped by encrypt.
            if (encryptedSecret == null) {
                val secretKey = ByteArray(16)
                SecureRandom().nextBytes(secretKey)
                encryptedSecret = encrypt(context, Base64.encodeToString(secretKey, Base64.DEFAULT), true)
                appPrefs.saveSecret(encryptedSecret)
            }

            val secretStr = decrypt(context, encryptedSecret, true)
            appPrefs.putBoolean("BSS_USES_HARDCODED_KEY_ENCRYPTION", true)

            // With USES_HARDCODED_ENC_KEY_WITHOUT_ENCODING set, the key is the UTF-8 bytes of the
            // unwrapped text. Otherwise that text is Base64-decoded, for example 24 characters
            // back to 16 bytes.
            return if (appPrefs.getBoolean("USES_HARDCODED_ENC_KEY_WITHOUT_ENCODING", false)) {
                val secretKey = SecretKeySpec(secretStr?.toByteArray(), "AES")
                secretKey
            } else {
                val secretKey = SecretKeySpec(Base64.decode(secretStr, Base64.DEFAULT), "AES")
                secretKey
            }
        }

        /**
         * Turns the text into UTF-8 bytes, Base64 text, then cipher output, then Base64 again. For
         * "ab", the cipher gets "YWI=\n" (5 bytes), PKCS5 pads it to one 16-byte block, and the
         * result is 24 Base64 characters plus a newline.
         */
        fun encrypt(context: Context, secret: String?, calledFromGetSecretKey: Boolean = false): String? {
            if (secret == null || secret == "") {
                return secret
            }

            try {
                val cipher = if (calledFromGetSecretKey) createAesCipher(true) else createCipher(context, true)
                val secretWithPadding = Base64.encodeToString(secret.toByteArray(), Base64.DEFAULT)
                return Base64.encodeToString(cipher.doFinal(secretWithPadding.toByteArray()), Base64.DEFAULT)
            } catch (e: Exception) {
                errorReporter().report(true, e)
                // Returns the input unchanged when ciphering fails, so a caller gets back the text
                // it passed in.
                return secret
            }
        }

        /**
         * Undoes encrypt in reverse order: Base64-decode, decipher, Base64-decode, then build a
         * UTF-8 string.
         */
        fun decrypt(context: Context, secret: String?, calledFromGetSecretKey: Boolean = false): String? {
            if (secret == null || secret == "") {
                return secret
            }

            try {
                val cipher = if (calledFromGetSecretKey) createAesCipher(false) else createCipher(context, false)
                val decodedSecret = cipher.doFinal(Base64.decode(secret.toByteArray(), Base64.DEFAULT))
                val secretWithPadding = Base64.decode(decodedSecret, Base64.DEFAULT)
                return String(secretWithPadding)
            } catch (e: Exception) {
                // Checks the exception's stack for a frame whose method name contains
                // "getBaseurl"; if found, it reports a wrapper that carries the input value in its
                // message.
                if (e.stackTrace.any { it.methodName.contains("getBaseurl") }) {
                    errorReporter().report(true, BaseUrlDecryptionException("BaseUrl: $secret", e))
                } else {
                    errorReporter().report(true, e)
                }

                return secret
            }
        }
    }

    /**
     * Only ever passed to the error reporter as a wrapper; nothing here throws it.
     */
    class BaseUrlDecryptionException(message: String?, cause: Throwable?) : RuntimeException(message, cause)

}
