package at.privatra.sdk.token.libraries.org.spongycastle.util.io.pem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * generate returns this instance, so a ready object can be passed anywhere a generator is
 * expected, such as Lib__PemWriter.writeObject.
 */
public class Lib__PemObject
    implements Lib__PemObjectGenerator
{

    // empty header list
    public static final List d = Collections.unmodifiableList(new ArrayList());

    // pem object type
    public final String a;
    // binary content
    public final byte[] c;
    // headers
    public final List b;

    /**
     * Generic constructor for object without headers.
     *
     * @param type      pem object type.
     * @param content   the binary content of the object.
     */
    public Lib__PemObject(String type, byte[] content)
    {
        // All header-less objects share the one immutable empty list d.
        this(type, d, content);
    }

    /**
     * Generic constructor for object with headers.
     *
     * @param type      pem object type.
     * @param headers   a list of Lib__PemHeader objects.
     * @param content   the binary content of the object.
     */
    public Lib__PemObject(String type, List headers, byte[] content)
    {
        this.a = type;
        // This is a read-only view, not a copy: later changes to the caller's list show through,
        // while callers of getHeaders cannot modify it.
        this.b = Collections.unmodifiableList(headers);
        // The array is stored and returned by getContent without copying, so changes to it alter
        // this object's content.
        this.c = content;
    }

    public String getType()
    {
        return a;
    }

    public List getHeaders()
    {
        return b;
    }

    public byte[] getContent()
    {
        return c;
    }

    @Override
    public Lib__PemObject generate() throws Lib__PemGenerationException
    {
        return this;
    }
}
