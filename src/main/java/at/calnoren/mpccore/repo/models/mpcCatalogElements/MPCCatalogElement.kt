/*
 * Defines the parcelable catalog element model of the repo layer, with custom name, notes, item
 * infos, and front and back images. Its companion has a helper that picks an image or its fallback
 * and converts it with toMPCCatalogElementImage.
 */
package at.calnoren.mpccore.repo.models.mpcCatalogElements

import android.os.Parcelable
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import at.calnoren.mpccore.repo.models.MPCImage
import at.calnoren.mpccore.repo.models.MPCItemInfo
import at.calnoren.mpccore.repo.models.mapping.toMPCCatalogElementImage
import co.touchlab.kermit.Logger

/**
 * A catalog element that can be put in a Bundle or Intent because it extends Parcelable.
 */
sealed interface MPCCatalogElement : Parcelable {
    val type: String
    val customName: String?
    fun catalogElementDisplayName(): String
    val publicId: String
    val notes: String?
    fun getFrontImage(): MPCCatalogElementImage?
    fun getBackImage(): MPCCatalogElementImage?
    val customBackImage: MPCImage?
    val itemInfoList: List<MPCItemInfo>

    companion object {
        /**
         * Uses the fallback only when image is null. Returns null when both are null, so callers
         * must handle a missing image.
         */
        fun getMPCCatalogElementImage(image: MPCImage?, fallback: MPCImage?): MPCCatalogElementImage? {
            // Example: with image null and fallback set, the fallback is converted; with both set,
            // the fallback is ignored and image is converted.
            val usedImage = image ?: fallback
            // A missing image is not an error here. It is logged at debug level and ends in a null
            // result, not an exception.
            if (usedImage != null) return usedImage.toMPCCatalogElementImage()
            Logger.d { "There is no image to create a MPCCatalogElementImage property for id: ${image?.id}." }
            return null
        }
    }
}
