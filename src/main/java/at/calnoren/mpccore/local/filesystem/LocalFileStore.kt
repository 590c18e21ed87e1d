/*
 * Stores, lists, loads and deletes image bytes by name under one root folder. configure takes a
 * LocalConfig, and every operation except configure and copyImagesFrom suspends.
 */
package at.calnoren.mpccore.local.filesystem

import at.calnoren.mpccore.local.config.LocalConfig

/**
 * The image files of the core, kept under one root folder.
 */
interface LocalFileStore {

    fun configure(config: LocalConfig)

    /**
     * Copies the files of the given folder into the root folder.
     */
    fun copyImagesFrom(pathName: String)

    suspend fun loadImage(name: String): ByteArray?

    suspend fun clear()

    suspend fun isImageStored(imageName: String): Boolean

    suspend fun saveImage(label: String, bytes: ByteArray)

    suspend fun getImageIds(): List<String>

    suspend fun deleteImage(key: String)
}
