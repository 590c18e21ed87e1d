package at.privatra.sdk.token;

/**
 * Thrown to indicate that an operation has failed.
 */
public final class TokenWrapperException extends Exception
{
    /**
     * Keeps the underlying failure as cause next to the message.
     */
    public TokenWrapperException(String error, Throwable cause)
    {
        super(error, cause);
    }
}
