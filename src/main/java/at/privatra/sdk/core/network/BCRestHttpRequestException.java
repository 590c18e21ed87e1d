package at.privatra.sdk.core.network;

/**
 * Main exception class for REST requests.
 */
public class BCRestHttpRequestException extends Exception
{
    /**
     * Stays 0 with the message-only constructor; setErrorCode may overwrite it later.
     */
    private int errorCode;

    /**
     * Constructs a new {@code BCRestHttpRequestException} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage
     *            the detail message for this exception.
     */
    public BCRestHttpRequestException(String detailMessage) { super(detailMessage); }

    public BCRestHttpRequestException(int code, String detailMessage)
    {
        super(detailMessage);
        this.errorCode = code;
    }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
}
