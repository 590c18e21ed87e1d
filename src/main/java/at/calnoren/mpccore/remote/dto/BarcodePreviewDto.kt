/*
 * Serializable pairing of a barcode type with its uri string.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class BarcodePreviewDto(
    val type:BarcodeTypeDto,
    val uri:String
)
