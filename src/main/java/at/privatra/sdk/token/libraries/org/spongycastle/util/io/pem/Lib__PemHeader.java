package at.privatra.sdk.token.libraries.org.spongycastle.util.io.pem;

/**
 * Class for storing headers for the PEM encoding format
 */
public class Lib__PemHeader
{
    // the header's name
    public final String a;
    // the header's value
    public final String b;

    /**
     * Constructor setting a headers name and a value
     * @param name the header's name
     * @param value the header's value
     */
    public Lib__PemHeader(String name, String value)
    {
        this.a = name;
        this.b = value;
    }

    public String getName()
    {
        return a;
    }

    public String getValue()
    {
        return b;
    }

    /**
     * PEM Headers are considered equal when their name and value attributes are the same
     *
     * @param o an object
     * @return the result of the equality test
     */
    @Override
    public boolean equals(Object o)
    {
        // This also rejects null, since instanceof is false for null.
        if (!(o instanceof Lib__PemHeader))
        {
            return false;
        }

        Lib__PemHeader other = (Lib__PemHeader)o;
        // Both fields are compared null-safely: two nulls match, and a null never matches a
        // non-null string.
        return other == this
            || ((a == other.a || (a != null && other.a != null && a.equals(other.a)))
                && (b == other.b || (b != null && other.b != null && b.equals(other.b))));
    }

    @Override
    public int hashCode()
    {
        // A null field counts as 1 and the value is weighted by 31, so swapping name and value
        // usually changes the hash. Equal headers always hash alike.
        return (b == null ? 1 : b.hashCode()) * 31 + (a == null ? 1 : a.hashCode());
    }
}
