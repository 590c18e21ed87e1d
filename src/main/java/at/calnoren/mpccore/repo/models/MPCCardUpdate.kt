package at.calnoren.mpccore.repo.models

/**
 * Class holding the information that is being updated for a card.
 *
 * @property customName – Custom given name of the card (it can be null)
 * @property barcodeType – Type of barcode/code, one of [MPCBarcodeType] (it can be null)
 * @property barcodeNumber – Barcode/code that should be shown (it can be null)
 * @property barcodeNumberScanned – Indicates whether barcode number was entered manually or scanned (it can be null)
 * @property cardNumber – Card number/ID that should be used (it can be null)
 * @property notes – customer notes
 * @property customFrontImageOperation – Specifies how the front image stored on the card should be modified.
 * @property customBackImageOperation – Specifies how the back image stored on the card should be modified.
 */
data class MPCCardUpdate(
    val customName: String? = null,
    val barcodeType: MPCBarcodeType? = null,
    val barcodeNumber: String? = null,
    val barcodeNumberScanned: Boolean? = null,
    val cardNumber: String? = null,
    val notes: String? = null,
    val customFrontImageOperation: MPCCustomImageOperation,
    val customBackImageOperation: MPCCustomImageOperation,
)
