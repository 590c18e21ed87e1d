/*
 * Converts a remote retailer to the repository model; a null logo or color scheme stays null.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.RetailerDto
import at.calnoren.mpccore.repo.models.MPCRetailer

fun RetailerDto.toMPCModel() = MPCRetailer(
    id = id,
    name = name,
    logo = logo?.toMPCModel(),
    colorScheme = colorScheme?.toMPCModel(),
    contact = contact.toMPCModel()
)
