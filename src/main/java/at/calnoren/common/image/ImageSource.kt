/*
 * Sealed set of image inputs: a sized MPCImage, a catalog element image, or a raw path, each
 * carrying a placeholder kind, so a when over ImageSource can cover all three cases exhaustively.
 */
package at.calnoren.common.image

import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import at.calnoren.mpccore.repo.models.MPCImage

sealed class ImageSource {
    data class Image @JvmOverloads constructor(
        val mpcImage: MPCImage?,
        val imageSize: ImageSize,
        val imageType: ImagePlaceholder = ImagePlaceholder.DEFAULT,
    ) : ImageSource()

    data class CatalogElementImage @JvmOverloads constructor(
        val cardImage: MPCCatalogElementImage?,
        val imageType: ImagePlaceholder = ImagePlaceholder.CATALOG_ELEMENT_FRONT,
    ) : ImageSource()

    data class Path(val path: String?, val imageType: ImagePlaceholder) : ImageSource()
}
