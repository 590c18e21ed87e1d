package at.calnoren.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.data.BundleSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Encrypts preference values by SDK level: API 23+ uses an AES key in the Android key store, API
 * 19-22 uses an app-made AES key wrapped by a key store RSA pair, and below 19 values pass through
 * unchanged.
 */
public class KeyStoreApiAdapter {
    private static KeyStore keyStore;

    /**
     * The context is not used; the result depends only on the running SDK.
     */
    private static int getSdkVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    private static boolean isLegacyKeyStoreApi(Context context) {
        return getSdkVersion(context) >= Build.VERSION_CODES.KITKAT && getSdkVersion(context) < Build.VERSION_CODES.M;
    }

    private static boolean isMarshmallowOrLater(Context context) {
        return getSdkVersion(context) >= Build.VERSION_CODES.M;
    }

    /**
     * Encrypts a cleartext string according to the current android sdk version
     * @param alias identifies the key used for encryption.
     * @param cleartext string to be encrypted
     * @param context used for legacy API
     * @return encrypted value as Base64 string or cleartext when sdk version < 19
     */
    public static String encryptPreferenceValue(String alias, String cleartext, Context context) {
        String encryptedValue = cleartext;
        if(isMarshmallowOrLater(context)) {
            // Key creation must run first: it also loads the static keyStore that the key lookups
            // read.
            createAesKey(alias, context);
            // If encryption fails, the cleartext comes back unchanged.
            encryptedValue = encryptValue(alias, cleartext, context);
        } else if(isLegacyKeyStoreApi(context)) {
            createRsaKeyPair(alias, context);
            encryptedValue = encryptValue(alias, cleartext, context);
        }

        return encryptedValue;
    }

    /**
     * Decrypts a Base64 encoded, AES encrypted string
     * @param alias for the secret AES key
     * @param base64encValue encrypted + base64 conded value
     * @param context used for legacy API
     * @return the cleartext string value or the base64 encoded value if the sdk version is < 19
     */
    public static String decryptPreferenceValue(String alias, String base64encValue, Context context) {
        String decryptedValue = base64encValue;
        if(isMarshmallowOrLater(context)) {
            createAesKey(alias, context);
            // If decryption fails, the input comes back unchanged.
            decryptedValue = decryptValue(alias, base64encValue, context);
        } else if(isLegacyKeyStoreApi(context)) {
            createRsaKeyPair(alias, context);
            decryptedValue = decryptValue(alias, base64encValue, context);
        }

        return decryptedValue;
    }

    private static KeyStore loadKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        // Loaded once and cached; createAesKey replaces this cache with a freshly loaded instance.
        if (keyStore == null) {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        }
        return keyStore;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createRsaKeyPair(String alias, Context context) {
        try {
            KeyStore ks = loadKeyStore();
            // An existing pair is kept, so data wrapped earlier stays readable.
            if (!ks.containsAlias(alias)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // Self-signed certificate valid for 30 years from now.
                end.add(Calendar.YEAR, 30);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setSubject(new X500Principal("CN=" + alias))
                        .setSerialNumber(BigInteger.TEN)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();

                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                keyPairGenerator.initialize(spec);
                keyPairGenerator.generateKeyPair();
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | IOException | NoSuchProviderException e) {
            BssLogUtils.logException(e, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void createAesKey(String alias, Context context) {
        try {
            // Reloads the store on every call and stores it in the shared field used by
            // getKeyFromStore.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // An existing key is kept, so values encrypted before stay readable.
            if (!keyStore.containsAlias(alias)) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                keyGenerator.init(
                        new KeyGenParameterSpec.Builder(alias,
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                                .setRandomizedEncryptionRequired(false)
                                .setUserAuthenticationRequired(false)
                                .build());
                keyGenerator.generateKey();
            }
        } catch (IOException | CertificateException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException | KeyStoreException e) {
            BssLogUtils.logException(e, true);
        }
    }

    private static byte[] getEncryptionIv(String alias) {
        String iv = BundleSettings.getEncryptionIv(alias);
        // Returns null when no IV has been stored for this alias yet.
        return iv == null ? null : Base64.decode(iv, Base64.DEFAULT);
    }

    private static void saveEncryptionIv(String alias, byte[] iv) {
        BundleSettings.setEncryptionIv(Base64.encodeToString(iv, Base64.DEFAULT), alias);
    }

    private static Key getKey(String alias, Context context) {
        // On API 19-22 the wrapped AES key; otherwise the AES key straight from the key store.
        return isLegacyKeyStoreApi(context) ? getWrappedSecretKey(alias, context) : getKeyFromStore(alias, context);
    }

    private static Key getKeyFromStore(String alias, Context context) {
        Key key = null;
        try {
            // Returns null on failure; cipher init then throws InvalidKeyException, which the
            // callers catch.
            key = keyStore.getKey(alias, null);
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            BssLogUtils.logException(e, true);
        }
        return key;
    }

    /**
     * The keystore api prior to API LEVEL 23 can only store RSA keys, but app uses symetric encryption with AES key.
     * The AES key is generated by the app itself and instead of storeing it in the keystore directly,
     * it is encrypted by the RSA key and later decrypted when loading from preferences.
     *
     * @param alias to identify the keystore key used for encryption/decryption
     * @param context used for encryption of the symetric key
     * @return a symetric key (SecretKeySpec) used for encryption/decryption by the app.
     */
    private static Key getWrappedSecretKey(String alias, Context context) {
        // Returns null on failure.
        SecretKeySpec secretKey = null;
        try {
            // The wrapped secret is one preference shared by all aliases, but it is unwrapped with
            // the given alias's RSA key, so it only unwraps under the alias that wrapped it.
            String encKeyInPrefs = BundleSettings.getEncryptionSecret();
            if (encKeyInPrefs == null) {
                // 16 random bytes give a 128-bit AES key.
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                byte[] encryptedSecret = rsaEncrypt(bytes, alias);
                encKeyInPrefs = Base64.encodeToString(encryptedSecret, Base64.DEFAULT);
                BundleSettings.setEncryptionSecret(encKeyInPrefs);
            }
            byte[] encryptedKeyBytes = Base64.decode(encKeyInPrefs, Base64.DEFAULT);
            byte[] secretKeyDecoded = rsaDecrypt(encryptedKeyBytes, alias);
            secretKey = new SecretKeySpec(secretKeyDecoded, "AES");

        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | UnrecoverableEntryException | NoSuchPaddingException | KeyStoreException | NoSuchProviderException e) {
            BssLogUtils.logException(e, true);
        }
        return secretKey;
    }

    @TargetApi(19)
    private static String encryptValue(String alias, String cleartext, Context context) {
        String base64encValue = cleartext;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] iv = getEncryptionIv(alias);
            // The first encryption for an alias lets the cipher pick the IV and stores it; later
            // encryptions and all decryptions reuse the stored one.
            if (iv != null) {
                cipher.init(Cipher.ENCRYPT_MODE, getKey(alias, context), new GCMParameterSpec(128, iv));
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, getKey(alias, context));
                saveEncryptionIv(alias, cipher.getIV());
            }
            // Output is ciphertext plus a 16-byte tag, e.g. 10 bytes of text give 26 bytes and 36
            // Base64 characters; Base64.DEFAULT also adds a trailing newline.
            byte[] encryptedBytes = cipher.doFinal(cleartext.getBytes());
            base64encValue = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);

        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            BssLogUtils.logException(e, true);
        }
        return base64encValue;
    }

    @TargetApi(19)
    private static String decryptValue(String alias, String base64encValue, Context context) {
        String cleartextValue = base64encValue;

        try {

            byte[] encryptedBytes = Base64.decode(base64encValue, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Needs the IV stored by encryptValue for this alias and the same 128-bit tag length.
            cipher.init(Cipher.DECRYPT_MODE, getKey(alias, context), new GCMParameterSpec(128, getEncryptionIv(alias)));
            // A wrong key or altered data fails the tag check with a BadPaddingException, so the
            // input is returned as is.
            byte[] cleartextBytes = cipher.doFinal(encryptedBytes);

            // Decodes with the default charset, matching the getBytes() used when encrypting.
            cleartextValue = new String(cleartextBytes);

        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | IllegalArgumentException e) {
            BssLogUtils.logException(e, true);
        }
        return cleartextValue;
    }


    /**
     * Encrypt value with public key provided by the Android key store for given alias
     *
     * @param originalByteData the value to be encrypted as byte array
     * @param alias            the alias for which public system key has to be used
     * @return the encrypted value as byte array
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws InvalidKeyException
     * @throws IOException
     * @throws UnrecoverableEntryException
     */
    private static byte[] rsaEncrypt(byte[] originalByteData, String alias) throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, IOException, UnrecoverableEntryException, KeyStoreException {

        // Reads the static keyStore, so it must have been loaded first.
        KeyStore.PrivateKeyEntry privateKeyEntry =
                (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
        Cipher outCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
        outCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate()
                .getPublicKey());


        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(
                outputStream, outCipher);
        cipherOutputStream.write(originalByteData);
        // Closing the stream runs the final cipher step; the output is complete only after close.
        cipherOutputStream.close();

        byte[] vals = outputStream.toByteArray();

        return vals;
    }



    /**
     * Decrypt value with private key provided by the Android key store for given alias
     *
     * @param encryptedByteData the encrypted data as byte array to be decrypted
     * @param alias             the alias for which private system key has to be used
     * @return the decrypted value as byte array
     * @throws UnrecoverableEntryException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws NoSuchProviderException
     * @throws IOException
     */
    private static byte[] rsaDecrypt(byte[] encryptedByteData, String alias) throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, IOException {

        KeyStore.PrivateKeyEntry privateKeyEntry =
                (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
        // Must use the same transformation as rsaEncrypt.
        Cipher outCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
        outCipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

        CipherInputStream cipherInputStream = new CipherInputStream(
                new ByteArrayInputStream(encryptedByteData), outCipher);
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;
        // Reads to the end of the stream; for a wrapped key the result is the 16 raw key bytes.
        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte)nextByte);
        }

        byte[] byteArray = new byte[values.size()];
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = (Byte) values.get(i);
        }

        return byteArray;
    }
}
