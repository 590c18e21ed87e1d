/*
 * deriveKey turns a shared secret into a 32-byte AES key. encrypt puts a fresh random IV in front
 * of the zero-padded ciphertext, and decrypt takes the IV as a separate argument, matching the
 * first 16 bytes of that output. Both directions go through run, which turns every cipher failure
 * into an empty array.
 */
package at.privatra.sdk.bluetooth;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The session key and the message cipher of an encrypted machine: the key is the SHA-256 of the
 * shared secret; messages are AES-CBC with a random 16-byte IV in front and zero padding, which the
 * reader trims.
 */
final class KeyDerivation {

    private static final int BLOCK = 16;
    /**
     * One shared SecureRandom supplies every IV, so each message gets a fresh, unpredictable one.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private KeyDerivation() {
    }

    /** Null when the secret is missing or no digest is available. */
    static byte[] deriveKey(byte[] sharedSecret) {
        if (sharedSecret == null || sharedSecret.length == 0) {
            return null;
        }
        try {
            // SHA-256 always yields 32 bytes, so the derived key is an AES-256 key.
            return MessageDigest.getInstance("SHA-256").digest(sharedSecret);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** The IV followed by the ciphertext of the zero-padded message. */
    static byte[] encrypt(byte[] message, byte[] key) {
        byte[] iv = new byte[BLOCK];
        RANDOM.nextBytes(iv);
        // Rounds up to whole blocks: a 20-byte message becomes 32 bytes, 12 of them zero; 16 bytes
        // stay 16; an empty message gives no ciphertext, only the IV.
        byte[] padded = Arrays.copyOf(message, (message.length + BLOCK - 1) / BLOCK * BLOCK);
        byte[] cipherText = run(Cipher.ENCRYPT_MODE, padded, key, iv);
        // Copies the IV into a longer array and appends the ciphertext, so a 20-byte message
        // yields 16 + 32 = 48 bytes. If the cipher fails, run gives an empty array and only the IV
        // is returned.
        byte[] result = Arrays.copyOf(iv, BLOCK + cipherText.length);
        System.arraycopy(cipherText, 0, result, BLOCK, cipherText.length);
        return result;
    }

    /**
     * The zero-padded plaintext; data that does not decrypt (no whole number of blocks, a wrong
     * key size) gives an empty array, which the manager treats as an unknown message.
     */
    static byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            // NoPadding, because encrypt pads by hand; input that is not a whole number of blocks
            // fails here.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
