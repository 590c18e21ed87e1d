/*
 * Single-method contract that takes a byte array and returns a transformed byte array.
 */
package at.calnoren.mpccore.repo.images;

public interface ImageTransformer {
    byte[] transform(byte[] bytes);
}
