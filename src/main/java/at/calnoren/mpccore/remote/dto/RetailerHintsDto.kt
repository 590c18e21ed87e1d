/*
 * Holds a retailer's hint data in a form that kotlinx.serialization can encode and decode.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Only logo, retailerColorScheme and retailerCity have defaults and may be absent from input; if
 * any other field is missing, decoding fails.
 */
@Serializable
data class RetailerHintsDto(
    val retailerId: String,
    val hasStores: Boolean,
    val hasContact: Boolean,
    val name: String,
    val checkoutReceiptScanEnabled: Boolean,
    val logo: ImageDto? = null,
    val retailerColorScheme: ColorSchemeDto? = null,
    val retailerCity: String? = null,
    val externalIds: List<ExternalIdDto>
)
