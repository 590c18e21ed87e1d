/*
 * Each instance generates a fresh key pair for its group when it is built, so one session serves
 * one exchange. getRequestPayload yields the public value and processResponse turns the peer's
 * value into the shared secret. Both return fixed-length arrays through toFixedLength.
 */
package at.privatra.sdk.bluetooth;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;

/**
 * One Diffie-Hellman exchange with a machine: the request carries this side's public value, the
 * machine answers with its own, and both derive the same shared secret.
 */
final class CryptoSession {

    private final CryptoGroups group;
    private final DHParameterSpec parameters;
    private final KeyPair keyPair;

    CryptoSession(CryptoGroups group) {
        this.group = group;
        this.parameters = new DHParameterSpec(group.prime, group.generator);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
            generator.initialize(parameters);
            this.keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            // Without Diffie-Hellman no session can be built, so the failure is rethrown unchecked
            // instead of leaving a half-built object.
            throw new IllegalStateException("Diffie-Hellman is not available.", e);
        }
    }

    /** This side's public value, big-endian and padded to the group's length. */
    byte[] getRequestPayload() {
        return toFixedLength(((DHPublicKey) keyPair.getPublic()).getY());
    }

    /**
     * The shared secret for the machine's public value (big-endian, unsigned), padded to the
     * group's length; null when the value is no valid public value of the group.
     */
    byte[] processResponse(byte[] response) {
        // Signum 1 reads the bytes as unsigned, so a leading byte of 0x80 or more does not make
        // the value negative.
        BigInteger peerValue = new BigInteger(1, response);
        // Accepts only 1 < y < p - 1. It rejects 0, 1, p - 1 and anything at or above p, which
        // give a trivial shared secret or lie outside the group.
        if (peerValue.compareTo(BigInteger.ONE) <= 0
                || peerValue.compareTo(group.prime.subtract(BigInteger.ONE)) >= 0) {
            return null;
        }
        try {
            PublicKey peerKey = KeyFactory.getInstance("DH").generatePublic(
                    new DHPublicKeySpec(peerValue, group.prime, group.generator));
            KeyAgreement agreement = KeyAgreement.getInstance("DH");
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(peerKey, true);
            // The secret is read again as unsigned and padded, so it has the group's length
            // whatever length generateSecret returns.
            return toFixedLength(new BigInteger(1, agreement.generateSecret()));
        } catch (GeneralSecurityException e) {
            // Any failure of the agreement gives null, the same result as a value out of range.
            return null;
        }
    }

    /**
     * Right-aligns the value's low bytes in an array of the group's length. With 192 bytes,
     * toByteArray gives 193 when the top bit is set (an extra sign byte), so copy = 192 from
     * offset 1. A 190-byte value lands at offset 2, behind two zero bytes.
     */
    private byte[] toFixedLength(BigInteger value) {
        byte[] raw = value.toByteArray();
        byte[] fixed = new byte[group.byteLength()];
        int copy = Math.min(raw.length, fixed.length);
        System.arraycopy(raw, raw.length - copy, fixed, fixed.length - copy, copy);
        return fixed;
    }
}
