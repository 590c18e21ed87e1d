// Stand-in for the error type of the Melterel coupon framework, which no registry serves and whose coupon server is out of reach.
package de.melterel.framework;

public class MelterelServiceException extends Exception {
    private final int statusCode;

    public MelterelServiceException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public MelterelServiceException(Throwable cause) {
        super(cause);
        this.statusCode = 0;
    }

    /** The HTTP status of the answer, or 0 when none came. */
    public int getStatusCode() {
        return statusCode;
    }
}
