/*
 * Reads a whole file into a byte array sized from File.length. Any Exception is logged, not
 * thrown. The method then returns null if the failure came before the array was allocated, or the
 * allocated array if it came after.
 */
package at.calnoren.utils.display;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {
    public static byte[] readFileBytes(String path) {
        BufferedInputStream bufferedInputStream = null;
        byte[] bytes = null;
        try {
            try {
                File file = new File(path);
                // If the file is missing, this line throws before the stream is assigned, so
                // nothing is closed and null is returned.
                bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                long length = file.length();
                // One Java array cannot hold more than Integer.MAX_VALUE bytes, so a 3,000,000,000
                // byte file takes the else branch.
                if (length <= Integer.MAX_VALUE) {
                    byte[] buffer = new byte[(int) length];
                    bytes = buffer;
                    bufferedInputStream.read(buffer, 0, buffer.length);
                } else {
                    bufferedInputStream.close();
                    // The exception is thrown inside the try, so the catch below logs it and the
                    // method returns null.
                    throw new IOException("Cannot read files larger than 2147483647 bytes");
                }
            } catch (Exception e) {
                at.calnoren.utils.log.AppLogger.error(e);
            }
            // In the oversize case this is a second close of the same stream.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e3) {
                    at.calnoren.utils.log.AppLogger.error(e3);
                }
            }
            return bytes;
        } catch (Throwable th) {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e4) {
                    at.calnoren.utils.log.AppLogger.error(e4);
                }
            }
            throw th;
        }
    }
}
