/*
 * Hashes text with SHA-256 and writes the digest as hex through one static method that needs no
 * instance.
 */
package at.calnoren.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Util {

    /**
     * The SHA-256 hash of the text's UTF-8 bytes, as 64 lowercase hex digits.
     */
    public static String sha256(String text) {
        try {
            // Each call gets its own MessageDigest, so concurrent callers share no state. A null
            // text throws NullPointerException here.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            // 32 digest bytes become 64 characters, so the builder is sized to fit.
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // %02x writes a byte without its sign and with a leading zero, for example -1 as
                // ff and 10 as 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has SHA-256
            throw new IllegalStateException(e);
        }
    }
}
