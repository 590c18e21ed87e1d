/*
 * Supplies an okio FileSystem together with a root path string, read as two properties.
 */
package at.calnoren.mpccore.local.filesystem

import okio.FileSystem

/**
 * Implementations supply both a root path string and the file system object.
 */
interface FileSystemProvider {
    val rootPath: String

    val fileSystem: FileSystem
}
