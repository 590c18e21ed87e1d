/*
 * Encrypts and decrypts strings with AES, using either a fixed key or a key derived from a stored
 * secret. encrypt always uses the fixed key with a CBC cipher and a fixed IV; decrypt uses that
 * key only when asked, and otherwise getCipher builds a cipher from getSecretKey. getSecretKey
 * derives its key once and caches it, either by unwrapping the stored secret with an RSA pair held
 * in the Android KeyStore or by decrypting the stored secret with the fixed key. Flags in
 * EncryptionPreferences pick the route and record which one was taken; failures are logged and the
 * input text is returned.
 */
package at.calnoren.mpccore.repo.bssbasemigration

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.RequiresApi
import at.calnoren.mpccore.CoreHelpers
import co.touchlab.kermit.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object BssEncryption {
    private val crypto = Crypto()
    /**
     * Fixed IV shared by createCipher and the CBC branch of getCipher, so a decrypting cipher
     * matches the encrypting one without any stored IV.
     */
    private val iv = byteArrayOf(0x15, -0x20, 0x6b, 0x7e, -0x68, 0x59, -0x1c, -0x59, 0x34, 0x66, -0x53, 0x48, 0x35, -0x1e, -0x30, 0x24)

    /**
     * Derived key, written by getSecretKey only after a derivation succeeds and returned directly
     * on later calls.
     */
    private var cachedKey: SecretKeySpec? = null

    private class Crypto {
        /**
         * Encodes the UTF-8 text as Base64 first, encrypts those Base64 bytes with the fixed-key
         * cipher and Base64-encodes the ciphertext; null or empty input, and any failure once it
         * is logged, give back the input unchanged.
         */
        fun encrypt(context: Context, text: String?): String? {
            if (text == null || text == "") return text
            try {
                val cipher = createCipher(true)

                val textBytes = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), 0).toByteArray(Charsets.UTF_8)

                val encrypted = cipher!!.doFinal(textBytes)

                return Base64.encodeToString(encrypted, 0)
            } catch (e: Exception) {
                Logger.e("Error while encrypting message", e)
            }
            return text
        }

        /**
         * Reverses encrypt: Base64-decodes the text, decrypts it, Base64-decodes the plaintext
         * again and reads it as UTF-8; hardcodedKey picks the fixed-key cipher over the one from
         * getCipher.
         */
        fun decrypt(context: Context, text: String?, hardcodedKey: Boolean): String? {
            if (text == null || text == "") return text
            try {
                val cipher = if (hardcodedKey) {
                    createCipher(false)
                } else {
                    getCipher(context, false)
                }

                val decrypted = Base64.decode(cipher!!.doFinal(Base64.decode(text.toByteArray(Charsets.UTF_8), 0)), 0).toString(Charsets.UTF_8)

                return decrypted
            } catch (e: Exception) {
                var exception: Exception = e
                // The exception's stack holds the calling frames, so a failure reached through any
                // method whose name contains getBaseurl is wrapped, with the failing text in its
                // message, before logging.
                val getBaseurl = e.stackTrace.find { it.methodName.contains("getBaseurl") }
                if (getBaseurl != null) {
                    exception = BaseUrlDecryptionException("BaseUrl: $text", e)
                }
                Logger.e("Error while decrypting message", exception)
            }
            // On failure the caller receives the input exactly as passed in, still encrypted.
            return text
        }

        @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchPaddingException::class, NoSuchAlgorithmException::class)
        private fun createCipher(encrypt: Boolean): Cipher {
            val cipher: Cipher

            val mode = if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE
            val ivSpec = IvParameterSpec(BssEncryption.iv)
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(mode, SecretKeySpec("yraeBbbvVfAOMddb".toByteArray(Charsets.UTF_8), "AES"), ivSpec)
            return cipher
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Throws(IOException::class, InvalidAlgorithmParameterException::class, KeyStoreException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class, UnrecoverableKeyException::class, CertificateException::class)
        private fun getOrCreateKeyPair(): KeyPair {
            val keystore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            // The AndroidKeyStore must be loaded with null before entries can be queried.
            keystore.load(null)
            var privateKey = keystore.getKey("BSS_BASE_KEYSTORE", null)
            var keyPairVal: KeyPair? = null
            if (privateKey != null) {
                val pubKey = keystore.getCertificate("BSS_BASE_KEYSTORE")?.publicKey
                if (pubKey != null) {
                    keyPairVal = KeyPair(pubKey, privateKey as PrivateKey)
                }
            }
            if (keyPairVal != null) {
                return keyPairVal
            } else {
                val keyGen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")

                val purposes = KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
                keyGen.initialize(KeyGenParameterSpec.Builder("BSS_BASE_KEYSTORE", purposes).setBlockModes(KeyProperties.BLOCK_MODE_ECB).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build())
                // The returned pair is ignored; the new entry is read back by alias, the same way
                // as an existing one.
                keyGen.generateKeyPair()
                privateKey = keystore.getKey("BSS_BASE_KEYSTORE", null)
                if (privateKey != null) {
                    val pubKey = keystore.getCertificate("BSS_BASE_KEYSTORE")?.publicKey
                    if (pubKey != null) {
                        keyPairVal = KeyPair(pubKey, privateKey as PrivateKey)
                    }
                }
                // Throws NullPointerException if the freshly generated entry still cannot be read.
                return keyPairVal!!
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        private fun getSecretKey(context: Context): SecretKeySpec {
            if (BssEncryption.cachedKey != null) {
                return BssEncryption.cachedKey as SecretKeySpec
            } else {
                synchronized(this@Crypto) {
                    return if (BssEncryption.cachedKey != null) {
                        BssEncryption.cachedKey as SecretKeySpec
                    } else {
                        // The keystore route needs USES_HARDCODED_KEY unset and an install version
                        // of at least 110; a missing version reads as -1, so 105 or an absent
                        // value both take the fixed-key route, while 120 takes the keystore.
                        val keyInstance = if (!EncryptionPreferences.preferences!!.getBoolean(EncryptionPreferences.USES_HARDCODED_KEY, false) && EncryptionPreferences.preferences!!.getInt(EncryptionPreferences.INIT_INSTALL_CAUSING_VERSION, -1) >= 110) {
                            try {
                                this.loadSecretKey()
                            } catch (e: Exception) {
                                Logger.e("Error while getting secret key from Android KeyStore", e)
                                // A keystore-wrapped secret stays; the next call tries the keystore again.
                                if (EncryptionPreferences.preferences!!.getString(EncryptionPreferences.ENCRYPTION_SECRET, null) != null) throw e
                                // With no stored secret, getHardcodedKey creates one and sets
                                // USES_HARDCODED_KEY, so later processes skip the keystore too.
                                this.getHardcodedKey(context)
                            }
                        } else {
                            if (!EncryptionPreferences.preferences!!.getBoolean(EncryptionPreferences.ENCRYPTION_UPDATE_DONE, false) && BssPreferenceStore.hasBaseUrl() && TextUtils.isEmpty(EncryptionPreferences.preferences!!.getString(EncryptionPreferences.ENCRYPTION_SECRET, null))) {
                                // A base url is stored but the secret is missing: switch to the hardcoded key.
                                EncryptionPreferences.saveSecret(this.encrypt(context, "yraeBbbvVfAOMddb"))
                                // Traced through getHardcodedKey: the saved secret decrypts back
                                // to the fixed key string and, with
                                // USES_HARDCODED_KEY_WITHOUT_ENCODING set, its UTF-8 bytes become
                                // the key, so the derived key equals the one createCipher uses.
                                EncryptionPreferences.putBoolean(EncryptionPreferences.USES_HARDCODED_KEY, true)
                                // Once ENCRYPTION_UPDATE_DONE is set, this branch does not run
                                // again on later calls.
                                EncryptionPreferences.putBoolean(EncryptionPreferences.ENCRYPTION_UPDATE_DONE, true)
                                EncryptionPreferences.putBoolean(EncryptionPreferences.USES_HARDCODED_KEY_WITHOUT_ENCODING, true)
                                SecretKeySpec("yraeBbbvVfAOMddb".toByteArray(Charsets.UTF_8), "AES")
                            }
                            this.getHardcodedKey(context)
                        }

                        val result = keyInstance
                        // Nothing is cached if derivation throws, so the next call tries again.
                        BssEncryption.cachedKey = result
                        result
                    }
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class, UnrecoverableKeyException::class, CertificateException::class, NoSuchPaddingException::class)
        private fun loadSecretKey(): SecretKeySpec {
            val secretBytes: ByteArray
            // ENCRYPTION_SECRET is shared with getHardcodedKey, which stores it AES-encrypted
            // rather than RSA-wrapped, so the stored form must match the route that reads it.
            var secretStr = EncryptionPreferences.preferences!!.getString(EncryptionPreferences.ENCRYPTION_SECRET, null)
            if (secretStr == null) {
                val secret = ByteArray(16)
                val secRandObj = SecureRandom()
                secRandObj.nextBytes(secret)
                val keyPair = getOrCreateKeyPair()
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                val publicKey = keyPair.public
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                val out = ByteArrayOutputStream()
                val cipherOut = CipherOutputStream(out, cipher)
                cipherOut.write(secret)
                // Closing the CipherOutputStream runs the final cipher step, so the wrapped bytes
                // in out are complete only after close.
                cipherOut.close()
                secretBytes = out.toByteArray()
                secretStr = Base64.encodeToString(secretBytes, Base64.DEFAULT)
                EncryptionPreferences.saveSecret(secretStr)
            }
            // Runs on every call; a stored secret the private key cannot unwrap throws, and
            // getSecretKey passes that on instead of deriving a key from the wrapped bytes.
            val bytes = Base64.decode(secretStr, Base64.DEFAULT)
            val keyPair = getOrCreateKeyPair()
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, keyPair.private)
            val cipherInputStream = CipherInputStream(ByteArrayInputStream(bytes), cipher)
            // Reads until -1, which CipherInputStream returns after the last block, then copies
            // the collected plaintext bytes into an array.
            val values = ArrayList<Byte>()
            var nextByte: Int
            while (true) {
                nextByte = cipherInputStream.read()
                if (nextByte == -1) {
                    break
                }
                values.add(nextByte.toByte())
            }
            val bits = ByteArray(values.size)
            for (i in bits.indices) {
                bits[i] = values[i]
            }
            return SecretKeySpec(bits, "AES")
        }

        /**
         * The key always comes from getSecretKey; the cipher form depends on whether the
         * application context's default preferences hold BSS_BASEURL, not on the context passed
         * in.
         */
        private fun getCipher(context: Context, encrypt: Boolean): Cipher {
            val cipher: Cipher
            val mode = if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE
            val ctx = CoreHelpers.applicationContext
            val preferences = PreferenceManager.getDefaultSharedPreferences(ctx)
            if (preferences.getString("BSS_BASEURL", null) != null) {
                // Base Url already set.
                cipher = Cipher.getInstance("AES")
                cipher.init(mode, getSecretKey(context))
            } else {
                val ivSpec = IvParameterSpec(BssEncryption.iv)
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(mode, getSecretKey(context), ivSpec)
            }
            return cipher
        }

        @Suppress("deprecation")
        private fun getHardcodedKey(context: Context): SecretKeySpec {
            var secret = EncryptionPreferences.preferences!!.getString(EncryptionPreferences.ENCRYPTION_SECRET, null)

            if (secret == null) {
                // Fall back to hardcoded secret if we could not retrieve/generate a secret with Android KeyStore.
                val generated = ByteArray(16)
                val secRandObj = SecureRandom()
                secRandObj.nextBytes(generated)
                secret = encrypt(context, Base64.encodeToString(generated, 0))
                EncryptionPreferences.saveSecret(secret)
            }

            val decodedKey = decrypt(context, secret, true)

            // Set on every call, which sends later getSecretKey calls down the fixed-key route.
            EncryptionPreferences.putBoolean(EncryptionPreferences.USES_HARDCODED_KEY, true)

            // With this flag, the decrypted string's UTF-8 bytes are the key, matching the secret
            // written by getSecretKey's migration branch; otherwise the string is Base64 text, for
            // example 24 characters decoding to 16 key bytes.
            if (EncryptionPreferences.preferences!!.getBoolean(EncryptionPreferences.USES_HARDCODED_KEY_WITHOUT_ENCODING, false)) {
                return SecretKeySpec(decodedKey?.toByteArray(Charsets.UTF_8), "AES")
            }
            return SecretKeySpec(Base64.decode(decodedKey, 0), "AES")
        }
    }

    /**
     * Delegates to the single Crypto instance, so every caller shares its lock and the cached key.
     */
    fun encrypt(context: Context, text: String?): String? {
        return this.crypto.encrypt(context, text)
    }

    fun decrypt(context: Context, text: String?, hardcodedKey: Boolean): String? {
        return this.crypto.decrypt(context, text, hardcodedKey)
    }

    /**
     * Wraps a decryption failure reached through a getBaseurl frame and carries the failing text
     * in its message; decrypt only logs it and never throws it.
     */
    class BaseUrlDecryptionException(message: String, throwable: Throwable) : RuntimeException(message, throwable)
}
