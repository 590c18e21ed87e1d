package at.calnoren.mpccore.local.filesystem;

import okio.t;

/**
 * Implementations supply both a root path string and the file system object.
 */
public interface FileSystemProvider {
    String getRootPath();

    t getFileSystem();
}
