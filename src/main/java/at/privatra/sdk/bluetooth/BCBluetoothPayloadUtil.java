/*
 * Helpers for framing, byte-stuffing and encrypting messages exchanged with vending machines.
 * buildFrame wraps an optionally escaped payload in a frame that starts with 0x02, carries a
 * message ID and ends with 0x03. encryptMessage wraps escaped KeyDerivation ciphertext in only the
 * start and end bytes. decryptMessage takes a 16-byte IV off the front and removes trailing zero
 * padding after decryption. escapeBytes and unescapeBytes are inverses, with 0x10 marking that the
 * next byte is literal.
 */
package at.privatra.sdk.bluetooth;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

final class BCBluetoothPayloadUtil {

    /**
     * The layout is 0x02, the ID byte, 0x00, the payload, 0x00, 0x00, 0x03, so a null or empty
     * payload gives 6 bytes. For example, CRYPTO_REQUEST with {0x41} unescaped gives {02 70 00 41
     * 00 00 03}. The payload is escaped only when addChecksum is true, and then data must not be
     * null, because escapeBytes reads its length.
     */
    protected static byte[] buildFrame(BCBluetoothPayloadUtil.MessageID messageId, byte[] data, boolean addChecksum) {

        if (addChecksum) {

            data = escapeBytes(data);
        }

        // 3 header bytes, the data and 3 trailer bytes
        byte[] frame = new byte[1 + 1 + 1 + (data != null ? data.length : 0) + 3];

        // begin: 1 byte
        frame[0] = 0x02;

        // messageId: 1 byte
        frame[1] = messageId.getMessageId();

        // zero bytes around the data
        frame[2] = 0x00;
        frame[frame.length - 3] = 0x00;
        frame[frame.length - 2] = 0x00;

        // end: 1 byte
        frame[frame.length - 1] = 0x03;

        if (data != null) {

            System.arraycopy(data, 0, frame, 3, data.length);
        }

        return frame;
    }

    /**
     * Writes 0x10 before each 0x02, 0x03 or 0x10, so a bare start or end byte cannot appear inside
     * the content. For example, {0x41, 0x03} becomes {0x41, 0x10, 0x03}. The output grows by one
     * byte for each such value.
     */
    private static byte[] escapeBytes(final byte[] rawMessage) {

        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (int messageIndex = 0; messageIndex < rawMessage.length; ++messageIndex) {

            final byte byteValue = rawMessage[messageIndex];
            if (byteValue == 0x02 || byteValue == 0x03 || byteValue == 0x10) {

                bos.write(0x10);
            }
            bos.write(byteValue);
        }
        return bos.toByteArray();
    }

    /**
     * Undoes escapeBytes: each 0x10 is dropped and the byte after it is written as it is. A 0x10 in
     * the last position is dropped. Examples: {0x10, 0x02} becomes {0x02}; {0x10, 0x10, 0x10, 0x02}
     * becomes {0x10, 0x02}.
     */
    protected static byte[] unescapeBytes(final byte[] rawMessage) {

        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (int messageIndex = 0; messageIndex < rawMessage.length; ++messageIndex) {

            final byte byteValue = rawMessage[messageIndex];

            if (byteValue == 0x10) {

                if (messageIndex < rawMessage.length - 1) {
                    bos.write(rawMessage[++messageIndex]);
                }
                continue;
            }

            bos.write(byteValue);
        }
        return bos.toByteArray();
    }

    /**
     * Unlike buildFrame, the output has no message ID and no zero bytes: just 0x02, the escaped
     * ciphertext, then 0x03.
     */
    protected static byte[] encryptMessage(final byte[] message, final byte[] key) {

        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0x02); // Starting byte

        final byte[] encryptedBytes = escapeBytes(KeyDerivation.encrypt(message, key));
        bos.write(encryptedBytes, 0, encryptedBytes.length);

        bos.write(0x03); // Ending byte

        return bos.toByteArray();
    }

    /**
     * The input must hold at least 16 bytes, or arraycopy throws: the first 16 are the IV and the
     * rest is ciphertext. This method does no unescaping and strips no frame bytes.
     */
    protected static byte[] decryptMessage(final byte[] toDecrypt, final byte[] key) {

        final byte[] iv = new byte[16];
        System.arraycopy(toDecrypt, 0, iv, 0, 16);

        final byte[] realData = new byte[toDecrypt.length - 16];
        System.arraycopy(toDecrypt, 16, realData, 0, toDecrypt.length - 16);

        return trimTrailingZeros(KeyDerivation.decrypt(realData, key, iv));
    }

    /**
     * Each byte becomes two lowercase hex digits followed by a space, with negative bytes shown
     * unsigned. For example, {0x02, (byte) 0xff} gives "[02 ff ]".
     */
    protected static String toHexString(final byte[] bytes) {

        final StringBuilder hexStringBuilder = new StringBuilder();
        hexStringBuilder.append("[");
        for (final byte byteValue : bytes) {

            hexStringBuilder.append(String.format("%02x ", byteValue));
        }
        hexStringBuilder.append("]");

        return hexStringBuilder.toString();
    }

    /**
     * Every trailing 0x00 is removed, including zeros that belong to the plaintext. For example,
     * {0x41, 0x00, 0x00} gives {0x41}, and an all-zero or empty array gives an empty one.
     */
    private static byte[] trimTrailingZeros(final byte[] bytes) {

        int i = bytes.length - 1;
        while (i >= 0 && bytes[i] == 0) {
            --i;
        }

        return Arrays.copyOf(bytes, i + 1);
    }

    protected enum MessageID {

        /**
         * 0x70
         */
        CRYPTO_REQUEST((byte) 0x70),

        /**
         * 0x71
         */
        CRYPTO_RESPONSE((byte) 0x71),

        /**
         * 0x72
         */
        BARCODE_TRANSFER((byte) 0x72),

        /**
         * 0x73
         */
        VEND_RESPONSE((byte) 0x73),

        /**
         * 0x74
         */
        ERROR((byte) 0x74),

        /**
         * 0x65
         */
        DISCONNECT((byte) 0x65);

        private byte messageId;

        MessageID(final byte messageId) {
            this.messageId = messageId;
        }

        protected final byte getMessageId() {
            return messageId;
        }

        /**
         * Searches values() in declaration order and returns null for a byte that matches no
         * constant, so callers have to handle null.
         */
        protected static MessageID fromId(final byte messageId) {

            for (final MessageID messageIDElement : MessageID.values()) {

                if (messageIDElement.getMessageId() == messageId) {
                    return messageIDElement;
                }
            }
            return null;
        }
    }
}
