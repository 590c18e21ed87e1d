/*
 * Holds card fields for a kotlinx-serialized update request; every field is optional and defaults
 * to null.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto
import kotlinx.serialization.Serializable

/**
 * Nested ImageRequestDto and BarcodeTypeDto types must also be serializable for this class to
 * compile.
 */
@Serializable
data class UpdateCardDto(
    val customName: String? = null,
    val notes: String? = null,
    val customBackImage: ImageRequestDto? = null,
    val barcodeType: BarcodeTypeDto? = null,
    val barcodeNumber: String? = null,
    val barcodeNumberScanned: Boolean? = null,
    val cardNumber: String? = null,
    val customFrontImage: ImageRequestDto? = null,
)
