/*
 * Writes PEM text: a BEGIN boundary, optional "name: value" header lines followed by a blank line,
 * the Base64 body wrapped at 64 characters per line, then an END boundary. getOutputSize predicts
 * the character count of that layout, using the line separator length recorded at construction.
 * Output is buffered, so callers must flush or close the writer.
 */
package at.privatra.sdk.token.libraries.org.spongycastle.util.io.pem;

import at.privatra.sdk.token.libraries.org.spongycastle.util.Lib__Strings;
import at.privatra.sdk.token.libraries.org.spongycastle.util.encoders.Lib__Base64;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * A generic PEM writer.
 */
public class Lib__PemWriter
    extends BufferedWriter
{
    private static final int LINE_LENGTH = 64;

    // length of the line separator
    public final int a;
    // buffer holding one line of base64 output
    public final char[] b = new char[LINE_LENGTH];

    /**
     * Base constructor.
     *
     * @param out output stream to use.
     */
    public Lib__PemWriter(Writer out)
    {
        super(out);

        String nl = Lib__Strings.lineSeparator();
        if (nl != null)
        {
            a = nl.length();
        }
        else
        {
            // With no separator reported, two characters are assumed, which makes size estimates
            // err high rather than low.
            a = 2;
        }
    }

    public int getOutputSize(Lib__PemObject obj)
    {
        // BEGIN and END boundaries.
        int size = (2 * (obj.getType().length() + 10 + a)) + 6 + 4;

        if (!obj.getHeaders().isEmpty())
        {
            for (Iterator it = obj.getHeaders().iterator(); it.hasNext();)
            {
                Lib__PemHeader hdr = (Lib__PemHeader)it.next();

                size += hdr.getName().length() + ": ".length() + hdr.getValue().length() + a;
            }

            size += a;
        }

        // base64 encoding
        int dataLen = ((obj.getContent().length + 2) / 3) * 4;

        // Adds one separator per started 64-character line: 136 characters span 3 lines, adding
        // 3*a.
        size += dataLen + (((dataLen + LINE_LENGTH - 1) / LINE_LENGTH) * a);

        return size;
    }

    public void writeObject(Lib__PemObjectGenerator objGen)
        throws IOException
    {
        // generate runs before anything is written, so if it throws, nothing reaches the stream.
        Lib__PemObject obj = objGen.generate();

        this.write("-----BEGIN " + obj.getType() + "-----");
        this.newLine();

        if (!obj.getHeaders().isEmpty())
        {
            for (Iterator it = obj.getHeaders().iterator(); it.hasNext();)
            {
                Lib__PemHeader hdr = (Lib__PemHeader)it.next();

                this.write(hdr.getName());
                this.write(": ");
                this.write(hdr.getValue());
                this.newLine();
            }

            this.newLine();
        }

        byte[] bytes = Lib__Base64.encode(obj.getContent());

        // Copies each slice of up to 64 ASCII Base64 bytes into the reused buffer; the last slice
        // may be shorter, so only index characters are written.
        for (int i = 0; i < bytes.length; i += b.length)
        {
            int index = 0;

            while (index != b.length)
            {
                if ((i + index) >= bytes.length)
                {
                    break;
                }
                b[index] = (char)bytes[i + index];
                index++;
            }

            this.write(b, 0, index);
            this.newLine();
        }

        this.write("-----END " + obj.getType() + "-----");
        this.newLine();
    }
}
