/*
 * Builds the update DTO sent for a card. Images arrive as separate JSON strings and are wrapped in
 * ImageRequestDto only when given, so the null defaults leave them out.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.ImageRequestDto
import at.calnoren.mpccore.remote.dto.UpdateCardDto
import at.calnoren.mpccore.repo.models.MPCCardUpdate

fun MPCCardUpdate.toDtoModel(
    jsonFrontImage: String? = null,
    jsonBackImage: String? = null,
) = UpdateCardDto(
    customName,
    notes,
    jsonBackImage?.let { ImageRequestDto(it) },
    barcodeType?.toDtoModel(),
    barcodeNumber,
    barcodeNumberScanned,
    cardNumber,
    jsonFrontImage?.let { ImageRequestDto(it) },
)
