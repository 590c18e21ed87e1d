/*
 * Describes one card type as sent by the remote API and decoded with kotlinx.serialization.
 * Boolean flags say which card fields may be edited or must be filled, and whether the type can be
 * created, requested or deleted. Optional visual and descriptive data default to null when the
 * payload omits them. It fills CatalogElementTypeDto through the overridden identity, image, hint
 * and keyword properties.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto
import kotlinx.serialization.Serializable

/**
 * Properties without a default are required, so a payload lacking any of them fails to decode.
 */
@Serializable
data class CardTypeDto(
    override val publicId: String,
    @Deprecated("Deprecated")
    val indexId: Int? = null,
    override val name: String,
    override val type: String,
    val frontImageEditable: Boolean,
    val frontImageMandatory: Boolean,
    val backImageEditable: Boolean,
    val backImageMandatory: Boolean,
    val nameEditable: Boolean,
    val barcodeTypeEditable: Boolean,
    val barcodeNumberEditable: Boolean,
    val barcodeNumberMandatory: Boolean,
    val cardNumberEditable: Boolean,
    val cardNumberMandatory: Boolean,
    val deletable: Boolean,
    val active: Boolean,
    val hasBonusProgram: Boolean,
    val privatraEnabled: Boolean,
    val creatable: Boolean,
    val requestable: Boolean,
    val cardNumberVisibility: CardNumberVisibility,
    val uniqueCardTypeAlreadyCreated: Boolean,
    override val frontImage: ImageDto? = null,
    override val retailerHints: RetailerHintsDto? = null,
    override val keywords: List<String>? = null,
    val backImage: ImageDto? = null,
    val barcodeType: BarcodeTypeDto? = null,
    val securityExtensionDescription: SecurityExtensionDescriptionDto? = null,
    val tags: List<TagDto>? = null,
    val creationHint: String? = null,
    val colorScheme: ColorSchemeDto? = null
) : CatalogElementTypeDto {

    /**
     * kotlinx.serialization encodes these constants by their names, and here each value string
     * matches its constant's name.
     */
    @Serializable
    enum class CardNumberVisibility(val value: String) {
        VISIBLE("VISIBLE"),
        OBFUSCATED("OBFUSCATED")
    }
}
