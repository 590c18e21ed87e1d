/*
 * Holds the fields of a card update as a serializable request body; every field defaults to null,
 * so callers can fill in only the values they pass.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto
import kotlinx.serialization.Serializable

/**
 * The serialization plugin generates this class's serializer, so the nested barcode type and image
 * request types must be serializable too.
 */
@Serializable
data class UpdateCardRequestDto(
    val customName: String? = null,
    val barcodeType: BarcodeTypeDto? = null,
    val barcodeNumber: String? = null,
    val barcodeNumberScanned: Boolean? = null,
    val cardNumber: String? = null,
    val notes: String? = null,
    val customFrontImage: ImageRequestDto? = null,
    val customBackImage: ImageRequestDto? = null,
)
