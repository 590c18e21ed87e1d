/*
 * Writes a byte array to a file under the store's root, skipping the write when isImageStored
 * already reports the path. The target is the root string joined directly to path, so "/img/" plus
 * "a.png" gives "/img/a.png". IOException is logged and swallowed, so callers receive no failure
 * signal.
 */
package at.calnoren.mpccore.local.filesystem

import co.touchlab.kermit.Logger

import java.io.IOException

import okio.Path.Companion.toPath
import okio.buffer
import okio.use

class SaveImageCoroutine(
    private val fileSystem: MPCFileSystemImpl,
    private val path: String,
    private val bytes: ByteArray,
) {
    suspend operator fun invoke() {
        if (fileSystem.isImageStored(path)) return
        val filePath = "${fileSystem.rootPath}$path".toPath()

        try {
            // Only the root directory is ensured here; directories nested inside path are not
            // created.
            if (!fileSystem.fileSystem.exists(fileSystem.rootPath.toPath())) {
                fileSystem.fileSystem.createDirectories(fileSystem.rootPath.toPath())
            }

            val rootPath = fileSystem.fileSystem
            rootPath
                .sink(filePath)
                .buffer()
                .use {
                    it.write(bytes)
                    it.close()
                }

            Logger.d { "Successful write image to path: $filePath" }
        } catch (exception: IOException) {
            Logger.e(exception) { "Error during write image to path: $filePath" }
        }
    }
}
