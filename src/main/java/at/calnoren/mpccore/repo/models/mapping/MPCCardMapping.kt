/*
 * Moves cards between three shapes: the remote GetCardDto and the stored CardLocal each become the
 * repository MPCCard, and MPCCard becomes CardLocal again for storage. Nested card type, item info
 * and image objects go through their own conversions. Storage keeps status, barcode type and sync
 * date as strings, written with toString and read back with valueOf, MPCBarcodeType.getByName and
 * Instant.parse.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.CardLocal
import at.calnoren.mpccore.remote.dto.GetCardDto
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Exhaustive and one to one, so a new remote status breaks compilation here until it is mapped.
 */
private fun GetCardDto.Status.toMPCModel() =
    when (this) {
        GetCardDto.Status.LOCKED -> MPCCard.Status.LOCKED
        GetCardDto.Status.REGISTRATION_PENDING -> MPCCard.Status.REGISTRATION_PENDING
        GetCardDto.Status.PAYMENT_PENDING -> MPCCard.Status.PAYMENT_PENDING
        GetCardDto.Status.DEACTIVATED -> MPCCard.Status.DEACTIVATED
        GetCardDto.Status.ACTIVE -> MPCCard.Status.ACTIVE
        GetCardDto.Status.REGISTRATION_REJECTED -> MPCCard.Status.REGISTRATION_REJECTED
    }

/**
 * The sync date is stamped with the current time at conversion, not read from the DTO, so each
 * fresh download counts as a new sync.
 */
fun GetCardDto.toMPCModel() = MPCCard(
    type = type,
    cardType = this.cardType.toMPCModel(),
    publicId = publicId,
    indexId = indexId,
    itemInfoList = itemInfoList.map { it.toMPCModel() },
    preinstalled = preinstalled,
    status = status.toMPCModel(),
    customName = customName,
    barcodeType = barcodeType?.toMPCModel(),
    barcodeNumber = barcodeNumber,
    barcodeNumberScanned = barcodeNumberScanned,
    cardNumber = cardNumber,
    notes = notes,
    securityExtensionInfo = securityExtensionInfo,
    deactivationMessage = deactivationMessage,
    customFrontImage = customFrontImage?.toMPCModel(),
    customBackImage = customBackImage?.toMPCModel(),
    bonusPoints = bonusPoints,
    bonusPointsSyncDate = Clock.System.now()
)

/**
 * MPCCard.Status.valueOf throws IllegalArgumentException when the stored status string is not an
 * exact constant name, and this conversion does not catch it.
 */
fun CardLocal.toMPCModel(): MPCCard = MPCCard(
    type = type,
    cardType = this.cardType.toMPCModel(),
    publicId = publicId,
    indexId = indexId,
    itemInfoList = itemInfoList.map { it.toMPCModel() },
    preinstalled = preinstalled,
    status = MPCCard.Status.valueOf(status),
    customName = customName,
    barcodeType = this.barcodeType?.let { MPCBarcodeType.getByName(it) },
    barcodeNumber = barcodeNumber,
    barcodeNumberScanned = barcodeNumberScanned,
    cardNumber = cardNumber,
    notes = notes,
    securityExtensionInfo = securityExtensionInfo,
    deactivationMessage = deactivationMessage,
    customFrontImage = customFrontImage?.toMPCModel(),
    customBackImage = customBackImage?.toMPCModel(),
    bonusPoints = bonusPoints,
    // A missing or unparsable stored sync date yields null
    bonusPointsSyncDate = try {
        // The !! turns a null string into a NullPointerException, which the same catch then
        // handles just like a parse error.
        Instant.parse(bonusPointsSyncDate!!)
    } catch (err: Exception) {
        null
    }
)

/**
 * A null sync date is stored as the string "null", which Instant.parse rejects, so it reads back
 * as null.
 */
fun MPCCard.toLocalModel() = CardLocal(
    type = type,
    cardType = this.cardType.toLocalModel(),
    publicId = publicId,
    indexId = indexId,
    itemInfoList = itemInfoList.map { it.toLocalModel() },
    preinstalled = preinstalled,
    status = status.toString(),
    customName = customName,
    barcodeType = this.barcodeType?.toString(),
    barcodeNumber = barcodeNumber,
    barcodeNumberScanned = barcodeNumberScanned,
    cardNumber = cardNumber,
    notes = notes,
    securityExtensionInfo = securityExtensionInfo,
    deactivationMessage = deactivationMessage,
    customFrontImage = customFrontImage?.toLocalModel(),
    customBackImage = customBackImage?.toLocalModel(),
    bonusPoints = bonusPoints,
    bonusPointsSyncDate = bonusPointsSyncDate.toString(),
)
