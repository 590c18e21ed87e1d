/*
 * Contract for image upload, for caching a single image locally and for background fetching of a
 * catalog element's images.
 */
package at.calnoren.mpccore.repo.images

import at.calnoren.mpccore.repo.models.MPCImage
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement

interface MPCImagesRepo : ImageMarker {
    suspend fun saveImage(bytes: ByteArray): MPCImage

    suspend fun syncImage(image: MPCImage)

    fun syncAndPersistCatalogElementImages(catalogElement: MPCCatalogElement)
}
