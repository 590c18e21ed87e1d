/*
 * Converts a remote store to the repository model, copying opening hours unchanged; a null image
 * stays null.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.RetailerStoreDto
import at.calnoren.mpccore.repo.models.MPCRetailerStore

fun RetailerStoreDto.toMPCModel() = MPCRetailerStore(
    id = id,
    name = name,
    contact = contact.toMPCModel(),
    openingHours = openingHours,
    image = image?.toMPCModel()
)
