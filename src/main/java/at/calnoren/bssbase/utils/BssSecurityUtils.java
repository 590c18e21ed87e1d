/*
 * Hashes strings into hex text. MD5 gives lowercase hex and lets a missing algorithm surface as an
 * exception. SHA1 digests the string's default-charset bytes in computeSha1 and formats them as
 * uppercase hex in bytesToHex. It returns an empty string for null input or when the algorithm is
 * missing.
 */
package at.calnoren.bssbase.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BssSecurityUtils {

    public static String MD5(String str) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");

        byte[] array = messageDigest.digest(str.getBytes());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            // OR-ing in 0x100 forces three hex digits, so substring(1,3) keeps a zero-padded pair;
            // for example, byte 0x0A gives 10a and then 0a.
            sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
        }

        return sb.toString();
    }


    public static String SHA1(String msg) {
        String result = "";
        if (msg != null) {
            result = computeSha1(msg.getBytes());
        }
        return result;
    }

    private static String computeSha1(byte[] bytes) {
        MessageDigest md = null;
        String result = "";
        try {
            md = MessageDigest.getInstance("SHA1");
            md.update(bytes);
            result = bytesToHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            BssLogUtils.logException(e, true);
        }
        return result;
    }

    private static String bytesToHex(byte[] md) {
        String result = "";
        if (md != null && md.length > 0) {
            StringBuilder hexString = new StringBuilder(md.length * 2);
            for (int i = 0; i < md.length; i++) {
                // toHexString sign-extends negative bytes, so -1 gives ffffffff and only the last
                // two digits are kept; a one-digit result such as 5 is padded to 05.
                String hex = Integer.toHexString(md[i]);
                int size = hex.length();
                if (size == 1) {
                    hex = "0" + hex;
                }
                if (size > 2) {
                    hex = hex.substring(size - 2, size);
                }
                hexString.append(hex.toUpperCase());
            }
            result = hexString.toString();
        }
        return result;
    }



}
