/*
 * Keeps images as flat files in one directory supplied by a FileSystemProvider, building each file
 * path by appending the image name to the root path string. Load, save, existence checks, listing,
 * clearing and deletion run inside runWithContext, while the bulk copy runs on the caller's
 * thread. Read, copy and delete errors are logged and turned into null, false or an empty list,
 * but errors from saveImage reach the caller.
 */
package at.calnoren.mpccore.local.filesystem

import at.calnoren.mpccore.local.config.LocalConfig
import at.calnoren.mpccore.local.database.runWithContext
import co.touchlab.kermit.Logger
import okio.FileSystem
import okio.Path.Companion.toPath
import okio.buffer
import java.io.IOException

class MPCFileSystemImpl(
    private val pathProvider: FileSystemProvider
) : LocalFileStore {
    /**
     * The file system is taken from the provider on first use, not at construction.
     */
    val fileSystem: FileSystem by lazy {
        pathProvider.fileSystem
    }

    /**
     * Calling value right away reads the provider's root once, during construction, so a later
     * change in the provider is never seen here.
     */
    val rootPath: String = lazy {
        pathProvider.rootPath
    }.value

    override fun configure(config: LocalConfig) {}

    /**
     * Copies only the direct children of the source directory and overwrites files with the same
     * name. An IOException stops the loop, and files copied before it stay in place.
     */
    override fun copyImagesFrom(pathName: String) {
        val source = pathName.toPath()
        val destination = rootPath.toPath()

        if (source == destination) {
            Logger.d("Source path is equal to destination path, skipping copy operation")
            return
        }

        try {
            if (!fileSystem.exists(destination))
                // Creates the whole directory chain, including any missing parents.
                fileSystem.createDirectories(destination)

            fileSystem.list(source).forEach { path ->
                val targetPath = destination.resolve(path.name)
                fileSystem.source(path).use { sourceFile ->
                    fileSystem.sink(targetPath).buffer().use { sink ->
                        sink.writeAll(sourceFile)
                    }
                }
            }
            Logger.d("Successful copied files from: $source to: $destination")
        } catch (ex: IOException) {
            Logger.e("Error during copy files from: $source to: $destination", ex)
        }
    }

    override suspend fun loadImage(name: String): ByteArray? = runWithContext {
        // The root ends with a separator, so plain concatenation puts the name directly inside the
        // image directory.
        val path = (rootPath + name).toPath()
        var bytes: ByteArray? = null
        try {
            fileSystem.read(path) {
                bytes = readByteArray()
                Logger.d("Successful load image from path: $path")
            }
        } catch (ex: IOException) {
            Logger.e("Error during read image from path: $path", ex)
        }
        // Stays null when the file is missing or unreadable, because the read error is only
        // logged.
        bytes
    }

    override suspend fun clear(): Unit = runWithContext {
        val path = rootPath.toPath()
        try {
            // Walks every nested entry under the root. A failure, including a missing root, is
            // logged as a warning, and the entries not yet deleted remain.
            fileSystem.listRecursively(path).forEach { file ->
                fileSystem.delete(file)
            }
            Logger.d("Successful deleted all images with path: $rootPath")
        } catch (ex: IOException) {
            Logger.w("Error during delete all images with path: $rootPath", ex)
        }
    }

    override suspend fun isImageStored(imageName: String): Boolean = runWithContext {
        // Without this check the path would be the root directory itself, which exists after any
        // save, so the result would wrongly be true.
        if (imageName.isEmpty()) {
            Logger.w("Given image name parameter is empty")
            return@runWithContext false
        }

        val path = (rootPath + imageName).toPath()
        fileSystem.exists(path)
    }

    override suspend fun saveImage(label: String, bytes: ByteArray) {
        runWithContext {
            // The directory is created on every save so that the first save works on an empty
            // store. The write replaces any existing file with the same label.
            fileSystem.createDirectories(rootPath.toPath())
            fileSystem.write((rootPath + label).toPath()) {
                write(bytes)
            }
        }
    }

    override suspend fun getImageIds(): List<String> = runWithContext {
        val path = rootPath.toPath()
        if (fileSystem.exists(path)) {
            // Matches the trailing run of word characters, dots and hyphens, which is the file
            // name: for ".../images/cat-1.png" it yields "cat-1.png", then "cat-1".
            val regex = Regex("[\\w\\.-]*$")
            try {
                fileSystem.list(path).map { file ->
                    // The image id is the file name without its four-character extension
                    regex.find(
                        file.toString()
                    )?.value?.let { it.substring(0, it.length - 4) } ?: ""
                }
            } catch (ex: IOException) {
                Logger.w("Could not get list of image Ids for path: $rootPath", ex)
                emptyList()
            }
        } else {
            // A missing root means nothing has been saved yet, so there are no ids.
            emptyList()
        }
    }

    override suspend fun deleteImage(key: String): Unit = runWithContext {
        // This check also rejects an empty key, which would otherwise resolve to the root
        // directory.
        if (!isImageStored(key)) {
            Logger.w("No file found to delete")
            return@runWithContext
        }
        val path = (rootPath + key).toPath()
        try {
            fileSystem.delete(path)
            Logger.d("Successful delete image with path: $path")
        } catch (ex: IOException) {
            Logger.e("Error during delete image with path: $path", ex)
        }
    }
}
