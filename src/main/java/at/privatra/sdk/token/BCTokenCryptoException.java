/*
 * Checked exception for crypto failures, built from a message alone or from a message and a cause.
 */
package at.privatra.sdk.token;

public final class BCTokenCryptoException extends Exception {
    public BCTokenCryptoException(String message) {
        super(message);
    }

    public BCTokenCryptoException(String s, Throwable e) {
        super(s, e);
    }
}
