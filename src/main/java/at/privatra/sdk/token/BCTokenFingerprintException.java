package at.privatra.sdk.token;

/**
 * An exception thrown when the error occurred while using fingerprint
 *
 * @see BCTokenFingerprintManager
 */
public final class BCTokenFingerprintException extends BCTokenException {

    /**
     * Set to -1 when the message-only constructor is used.
     */
    public final int errorCode;

    public BCTokenFingerprintException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BCTokenFingerprintException(String message) {
        this(-1, message);
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
