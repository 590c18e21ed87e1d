/*
 * Converts retailer hints among three forms: the remote and local stored models both become the
 * repository model, and the repository model converts back to the local one. Each converter copies
 * the flat fields, maps logo and color scheme only when present, and maps external ids element by
 * element, so an empty list stays empty.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.RetailerHintsLocal
import at.calnoren.mpccore.remote.dto.RetailerHintsDto
import at.calnoren.mpccore.repo.models.MPCRetailerHints

fun RetailerHintsDto.toMPCModel() = MPCRetailerHints(
    retailerId = retailerId,
    hasStores = hasStores,
    hasContact = hasContact,
    name = name,
    checkoutReceiptScanEnabled = checkoutReceiptScanEnabled,
    logo = logo?.toMPCModel(),
    retailerColorScheme = retailerColorScheme?.toMPCModel(),
    retailerCity = retailerCity,
    externalIds = externalIds.map { it.toMPCModel() }
)

fun RetailerHintsLocal.toMPCModel() = MPCRetailerHints(
    retailerId = retailerId,
    hasStores = hasStores,
    hasContact = hasContact,
    name = name,
    checkoutReceiptScanEnabled = checkoutReceiptScanEnabled,
    logo = logo?.toMPCModel(),
    retailerColorScheme = retailerColorScheme?.toMPCModel(),
    retailerCity = retailerCity,
    externalIds = externalIds.map { it.toMPCModel() }
)

/**
 * Mirrors the local-to-repository converter above, so a stored record read and written back keeps
 * every field these converters copy.
 */
fun MPCRetailerHints.toLocalModel() = RetailerHintsLocal(
    retailerId = retailerId,
    hasStores = hasStores,
    hasContact = hasContact,
    name = name,
    checkoutReceiptScanEnabled = checkoutReceiptScanEnabled,
    logo = logo?.toLocalModel(),
    retailerColorScheme = retailerColorScheme?.toLocalModel(),
    retailerCity = retailerCity,
    externalIds = externalIds.map { it.toLocalModel() }
)
