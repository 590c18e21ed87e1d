/*
 * Defines an unchecked exception that adds only a fixed serialization version id.
 */
package at.calnoren.com.bumptech.glide.load.resource.bitmap;

public class RecyclableBufferedInputStream$InvalidMarkException extends RuntimeException {
    private static final long serialVersionUID = -4338378848813561757L;
}
