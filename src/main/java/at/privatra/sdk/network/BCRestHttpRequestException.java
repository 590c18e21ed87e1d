/*
 * Checked exception for failed REST HTTP requests, carrying a message and a mutable integer error
 * code.
 */
package at.privatra.sdk.network;

public final class BCRestHttpRequestException extends Exception {

    public int errorCode;

    /**
     * The error code stays at the int default of 0 with this constructor.
     */
    public BCRestHttpRequestException(String message) {
        super(message);
    }

    public BCRestHttpRequestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
