/*
 * Checked exception with only a message; no cause is chained, so callers keep only the text.
 */
package at.privatra.sdk.bluetooth;

/**
 * A failed connection, payment or vend; its message is the text that the screen shows.
 */
public class PaymentException extends Exception {

    public PaymentException(String message) {
        super(message);
    }
}
