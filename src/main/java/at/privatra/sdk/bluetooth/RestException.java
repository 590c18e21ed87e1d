package at.privatra.sdk.bluetooth;

/**
 * An answer of the vending backend that is not "ok", with the backend's error code and message.
 */
public class RestException extends Exception {

    private final int errorCode;

    public RestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
