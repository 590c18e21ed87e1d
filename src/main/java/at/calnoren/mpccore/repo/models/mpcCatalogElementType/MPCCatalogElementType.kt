/*
 * Read-only catalog element type shared by its implementations. Retailer hints, keywords and front
 * image are nullable, so callers must handle their absence.
 */
package at.calnoren.mpccore.repo.models.mpcCatalogElementType

import at.calnoren.mpccore.repo.models.MPCImage
import at.calnoren.mpccore.repo.models.MPCRetailerHints

/**
 * Shared read-only view of a catalog element type. The retailer hints, keywords and front image
 * come with it.
 */
interface MPCCatalogElementType {
    val name: String
    val publicId: String
    val type: String
    val retailerHints: MPCRetailerHints?
    val keywords: List<String>?
    val frontImage: MPCImage?
}
