/*
 * Declares suspend calls to upload raw image bytes and to download an image either by id or by
 * full URL.
 */
package at.calnoren.mpccore.remote.api.images

import at.calnoren.mpccore.remote.dto.ImageDto

interface ImagesApi {
    suspend fun saveImage(image: ByteArray): ImageDto
    suspend fun getPublicImage(url: String): ByteArray
    suspend fun getImage(imageId: String): ByteArray
}
