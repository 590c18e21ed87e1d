/*
 * Defines the serializable request body for creating a card, where only the card type ID is
 * required and every other field defaults to null.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization's default settings, properties still at their default null are
 * omitted from the encoded output.
 */
@Serializable
data class CreateCardRequestDto(
    val cardTypeId: String,
    val customName: String? = null,
    val barcodeType: BarcodeTypeDto? = null,
    val barcodeNumber: String? = null,
    val barcodeNumberScanned: Boolean? = null,
    val cardNumber: String? = null,
    val notes: String? = null,
    val customFrontImage: ImageRequestDto? = null,
    val customBackImage: ImageRequestDto? = null,
)
