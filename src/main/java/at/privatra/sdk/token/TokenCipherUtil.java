/*
 * Encrypts and decrypts stored values with AES under three security modes, and recovers the AES
 * key by RSA-decrypting a wrapped key with the private key from TokenKeyStore. unwrapAesKey
 * produces the SecretKeySpec that encryptAes and decryptAes take. encryptAes writes "<Base64
 * IV>:<Base64 cipher text>", and decryptAes reads that form back, taking the IV from the prefix
 * when there is one and otherwise from its iv argument. The security mode given to decryptAes has
 * to be the one used by encryptAes, and for GCM the aad strings have to match as well.
 */
package at.privatra.sdk.token;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.NoWhenBranchMatchedException;

public final class TokenCipherUtil {
    public static byte[] decryptAes(SecretKeySpec secretKeySpec, String aad, String convertedData, BCSecurityMode securityMode, @Deprecated  byte[] iv) throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        // Data is stored as "<iv>:<cipher text>"; older data may only contain the cipher text.
        String[] splitData = convertedData.split(":");
        // Base64 never contains ':', so two parts mean an IV prefix is present, and that IV wins
        // over the iv argument. For example, "<iv>:<data>" splits into two parts and the first
        // part is decoded as the IV. With no colon, the passed iv is used for CBC and GCM.
        if (splitData.length > 1) {
            iv = Base64.decode(splitData[0], Base64.DEFAULT);
        }

        // The last part is always the cipher text, whether or not there is an IV prefix.
        byte[] cypherData = Base64.decode(splitData[splitData.length-1], Base64.NO_WRAP);
        Cipher cipher;
        switch (securityMode) {
            case RSA_ECB_PKCS1PADDING_AND_AES_EBC_PKCS7PADDING:
                cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                break;
            case RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING:
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                // CBC needs the same IV that was used for encryption. A different IV garbles the
                // first decrypted block.
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
                break;
            case RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING:
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // The 128-bit GCM tag covers both the cipher text and the AAD. If aad differs from
                // the value used at encryption, doFinal throws AEADBadTagException, which is a
                // BadPaddingException. updateAAD has to come after init and before doFinal.
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new GCMParameterSpec(128, iv));
                cipher.updateAAD(aad.getBytes(StandardCharsets.UTF_8));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return cipher.doFinal(cypherData);
    }

    public static String encryptAes(SecretKeySpec secretKeySpec, String aad, byte[] unencrypted, BCSecurityMode securityMode, @Deprecated byte[] iv) throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        Cipher cipher;
        switch (securityMode) {
            case RSA_ECB_PKCS1PADDING_AND_AES_EBC_PKCS7PADDING:
                cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                break;
            case RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING:
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                break;
            case RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING:
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // For GCM, init lets the provider pick a fresh IV. That IV replaces the iv argument, so it
        // is the one written into the output prefix. The AAD is bound to the result.
        if (securityMode == BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING) {
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            iv = cipher.getIV();
            cipher.updateAAD(aad.getBytes(StandardCharsets.UTF_8));
        } else if (securityMode == BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING) {
            // CBC uses the caller's iv, which has to be 16 bytes long (one AES block).
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        } else {
            // ECB takes no IV. The iv argument is still written as the prefix below.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        }

        byte[] encodedBytes = cipher.doFinal(unencrypted);
        // The IV is encoded with Base64.DEFAULT, which may append a line break, while the cipher
        // text uses NO_WRAP. decryptAes decodes each part with the matching flag.
        return Base64.encodeToString(iv, Base64.DEFAULT) + ':' + Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
    }

    public static SecretKeySpec unwrapAesKey(TokenKeyStore tokenKeyStore, byte[] wrappedKey, byte[] salt, BCSecurityMode securityMode) throws NoSuchPaddingException, NoSuchAlgorithmException, TokenStorageException, InvalidKeyException, IOException {
        String algorithm;
        // The mode only selects the RSA padding here: PKCS#1 for the ECB mode and OAEP for CBC and
        // GCM. The key pair generated in TokenKeyStore allows both paddings.
        switch (securityMode) {
            case RSA_ECB_PKCS1PADDING_AND_AES_EBC_PKCS7PADDING:
                algorithm = "RSA/ECB/PKCS1Padding";
                break;
            case RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING:
                algorithm = "RSA/ECB/OAEPPadding";
                break;
            case RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING:
                algorithm = "RSA/ECB/OAEPPadding";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Cipher cipher = Cipher.getInstance(algorithm);
        PrivateKey rsaPrivateKey = tokenKeyStore.getPrivateKey();
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        // The CipherInputStream decrypts the whole wrapped key. It is read byte by byte into a
        // list, and the list is then copied into an array.
        CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(wrappedKey), cipher);
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;
        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte) nextByte);
        }

        byte[] bytes = new byte[values.size()];

        for(int i = 0; i < bytes.length; ++i) {
            bytes[i] = values.get(i);
        }

        // With a salt, the key is SHA-256 over the unwrapped bytes followed by the salt:
        // digest(salt) adds the salt, then finishes. The result is always 32 bytes, so an AES-256
        // key. Without a salt, the unwrapped bytes become the key directly, and their length sets
        // the AES key size.
        if (salt != null) {
            MessageDigest digestSHA = MessageDigest.getInstance("SHA-256");
            digestSHA.reset();
            digestSHA.update(bytes);
            byte[] key = digestSHA.digest(salt);
            return new SecretKeySpec(key, "AES");
        } else {
            return new SecretKeySpec(bytes, "AES");
        }
    }
}
