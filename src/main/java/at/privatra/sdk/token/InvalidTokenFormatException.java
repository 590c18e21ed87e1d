package at.privatra.sdk.token;

/** Thrown when the JWT cannot be parsed. */
public final class InvalidTokenFormatException extends Exception
{
    /**
     * The message says which check on the token failed.
     */
    public InvalidTokenFormatException(String err)
    {
        super(err);
    }
}
