/*
 * Converts images between remote, local storage and repository forms, and derives a catalog
 * element image from a repository image. Every direction copies the same eight fields: id,
 * dimensions, color, the three size URLs and authenticationRequired.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.ImageLocal
import at.calnoren.mpccore.remote.dto.ImageDto
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import at.calnoren.mpccore.repo.models.MPCImage

fun ImageDto.toMPCModel(): MPCImage = MPCImage(
    id = this.id,
    width = this.width,
    height = this.height,
    color = this.color,
    urlSmall = this.urlSmall,
    urlMedium = this.urlMedium,
    urlLarge = this.urlLarge,
    authenticationRequired = this.authenticationRequired
)

fun ImageLocal.toMPCModel(): MPCImage = MPCImage(
    id = this.id,
    width = this.width,
    height = this.height,
    color = this.color,
    urlSmall = this.urlSmall,
    urlMedium = this.urlMedium,
    urlLarge = this.urlLarge,
    authenticationRequired = this.authenticationRequired
)

/**
 * Here color is listed last, but the arguments are named, so the order does not affect which field
 * gets which value.
 */
fun MPCImage.toLocalModel(): ImageLocal = ImageLocal(
    id = this.id,
    width = this.width,
    height = this.height,
    urlSmall = this.urlSmall,
    urlMedium = this.urlMedium,
    urlLarge = this.urlLarge,
    authenticationRequired = this.authenticationRequired,
    color = this.color
)

/**
 * Copies every field of the repository image one for one. A catalog element can therefore reuse an
 * image loaded through any of the mappings above.
 */
fun MPCImage.toMPCCatalogElementImage() = MPCCatalogElementImage(
    id = id,
    width = width,
    height = height,
    color = color,
    urlSmall = urlSmall,
    urlMedium = urlMedium,
    urlLarge = urlLarge,
    authenticationRequired = authenticationRequired
)
