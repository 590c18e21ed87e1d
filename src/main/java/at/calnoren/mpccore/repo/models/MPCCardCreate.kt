/*
 * Collects the inputs for creating a card. Only cardTypePublicId is required, and every other
 * field defaults to null.
 */
package at.calnoren.mpccore.repo.models

/**
 * Equality and hashCode compare the image ByteArrays by reference, not by their contents.
 */
data class MPCCardCreate
    (
    val cardTypePublicId: String,
    val customName: String? = null,
    val barcodeType: MPCBarcodeType? = null,
    val barcodeNumber: String? = null,
    val barcodeNumberScanned: Boolean? = null,
    val cardNumber: String? = null,
    val notes: String? = null,
    val customFrontImage: ByteArray? = null,
    val customBackImage: ByteArray? = null,
)
