/*
 * Holds one locally stored card as a data class: the overridden fields it shares with other
 * catalog elements, plus card-only data such as barcode, card number, images, status and bonus
 * points.
 */
package at.calnoren.mpccore.local.models

/**
 * Only publicId, itemInfoList, type, cardType, preinstalled, status and barcodeNumberScanned must
 * be passed, since every other parameter defaults to null.
 */
data class CardLocal(
    override val publicId : String,

    override val customName : String? = null,
    override val notes : String? = null,
    override val customBackImage : ImageLocal? = null,
    override val itemInfoList: List<ItemInfoLocal>,
    override val type : String,

    val indexId : Int? = null,
    val cardType : CardTypeLocal,
    val preinstalled : Boolean,
    val status : String,
    val barcodeType : String? = null,
    val barcodeNumber : String? = null,
    val barcodeNumberScanned : Boolean,
    val cardNumber : String? = null,
    val securityExtensionInfo : String? = null,
    val deactivationMessage : String? = null,
    val customFrontImage: ImageLocal? = null,
    val bonusPoints : Int? = null,
    val bonusPointsSyncDate : String? = null,
) : CatalogElementLocal
