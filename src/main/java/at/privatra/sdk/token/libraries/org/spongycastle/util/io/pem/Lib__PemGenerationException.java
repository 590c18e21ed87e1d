package at.privatra.sdk.token.libraries.org.spongycastle.util.io.pem;

import java.io.IOException;

/**
 * Exception for exceptions occurring while generating a PEM object
 */
public class Lib__PemGenerationException
    extends IOException
{
    
    // the exception's cause
    public Throwable a;
    
    /**
     * Constructs a PemGenerationException with a message and a cause
     * @param message the exception's message
     * @param cause the exception's cause
     */
    public Lib__PemGenerationException(String message, Throwable cause)
    {
        // The cause is kept in field a rather than passed to super, so getCause is overridden to
        // return it.
        super(message);
        this.a = cause;
    }
    
    /**
     * Constructs a PemGenerationException with a message
     * @param message the exception's message
     */
    public Lib__PemGenerationException(String message)
    {
        // No cause is stored here, so getCause returns null unless field a is assigned later.
        super(message);
    }

    @Override
    public Throwable getCause()
    {
        return this.a;
    }
}
