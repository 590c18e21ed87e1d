/*
 * Declares the row type for stored cards, with each column held as a read-only property.
 */
package at.calnoren.mpccore.local.database.schema

/**
 * Nullable properties are optional columns. publicId, type, cardType, status and both Boolean
 * flags always have a value.
 */
data class CardTbl(
    val publicId: String,
    val indexId: Long?,
    val type: String,
    val customName: String?,
    val barcodeType: String?,
    val barcodeNumber: String?,
    val barcodeNumberScanned: Boolean,
    val cardNumber: String?,
    val notes: String?,
    val cardType: String,
    val securityExtensionInfo: String?,
    val preinstalled: Boolean,
    val status: String,
    val deactivationMessage: String?,
    val customFrontImage: String?,
    val customBackImage: String?,
    val bonusPoints: Long?,
    val bonusPointsSyncDate: String?
)
