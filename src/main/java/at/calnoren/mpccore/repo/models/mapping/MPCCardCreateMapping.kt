/*
 * Turns a repository card creation request into the remote CreateCardDto. The caller supplies the
 * image IDs rather than the model, and a null ID leaves that image out. A null barcode type also
 * stays null, while every other field is copied as it is.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.CreateCardDto
import at.calnoren.mpccore.remote.dto.ImageRequestDto
import at.calnoren.mpccore.repo.models.MPCCardCreate

fun MPCCardCreate.toDtoModel(
    frontImageId: String? = null,
    backImageId: String? = null
) = CreateCardDto(
    customName = this.customName,
    notes = this.notes,
    barcodeNumber = this.barcodeNumber,
    barcodeNumberScanned = this.barcodeNumberScanned,
    cardNumber = this.cardNumber,
    customFrontImage = frontImageId?.let { ImageRequestDto(id = it) },
    customBackImage = backImageId?.let { ImageRequestDto(id = it) },
    barcodeType = this.barcodeType?.toDtoModel(),
    cardTypePublicId = this.cardTypePublicId
)
