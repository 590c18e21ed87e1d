/*
 * Converts a catalog element image into the general MPCImage model, copying its id, dimensions,
 * color, small, medium and large URLs and authentication flag field by field.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import at.calnoren.mpccore.repo.models.MPCImage

fun MPCCatalogElementImage.toMPCModel() = MPCImage(
    id = this.id,
    width = this.width,
    height = this.height,
    color = this.color,
    urlSmall = this.urlSmall,
    urlMedium = this.urlMedium,
    urlLarge = this.urlLarge,
    authenticationRequired = this.authenticationRequired
)
