/*
 * Supplies the image root, the application's files directory followed by mpccore/images with a
 * trailing separator, and the platform's real file system to access it.
 */
package at.calnoren.mpccore.local.filesystem

import at.calnoren.mpccore.CoreHelpers
import okio.FileSystem
import okio.Path

class ImageStorageConfig : FileSystemProvider {

    override val rootPath: String
        get() = CoreHelpers.applicationContext.filesDir.toString() +
            Path.DIRECTORY_SEPARATOR +
            "mpccore" +
            Path.DIRECTORY_SEPARATOR +
            "images" +
            Path.DIRECTORY_SEPARATOR

    override val fileSystem: FileSystem
        get() = FileSystem.SYSTEM
}
