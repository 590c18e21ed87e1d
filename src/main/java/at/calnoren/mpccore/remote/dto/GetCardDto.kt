/*
 * Serializable card data that fills the catalog element contract and adds card type, barcode and
 * card numbers, activation status, images and optional bonus points.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto
import kotlinx.serialization.Serializable

/**
 * Fields with a null default may be missing from the input; publicId, type, cardType, both
 * booleans, status and itemInfoList have no default and must be present.
 */
@Serializable
data class GetCardDto(
    override val publicId: String,
    @Deprecated("indexId is deprecated")
    val indexId: Int? = null,
    override val type: String,
    val cardType: CardTypeDto,
    val barcodeNumberScanned: Boolean,
    val preinstalled: Boolean,
    val status: Status,
    override val customName: String? = null,
    override val notes: String? = null,
    override val customBackImage: ImageDto? = null,
    override val itemInfoList: List<ItemInfoDto>,
    val barcodeType: BarcodeTypeDto? = null,
    val barcodeNumber: String? = null,
    val cardNumber: String? = null,
    val customFrontImage: ImageDto? = null,
    val securityExtensionInfo: String? = null,
    val deactivationMessage: String? = null,
    val bonusPoints: Int? = null,
) : CatalogElementDto {

    @Serializable
    enum class Status(val value: String) {
        LOCKED("LOCKED"),
        REGISTRATION_PENDING("REGISTRATION_PENDING"),
        PAYMENT_PENDING("PAYMENT_PENDING"),
        DEACTIVATED("DEACTIVATED"),
        ACTIVE("ACTIVE"),
        REGISTRATION_REJECTED("REGISTRATION_REJECTED"),
    }
}
