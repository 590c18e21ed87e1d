/*
 * Holds one card type's settings as an immutable value: flags for which card fields are editable
 * or mandatory, plus optional images, barcode type, hints, color scheme, tags and keywords, so a
 * whole card type travels as one object tree.
 */
package at.calnoren.mpccore.local.models

/**
 * Every Boolean and non-null String must be passed; tags defaults to an empty list, while keywords
 * and the nested parts default to null.
 */
data class CardTypeLocal (
    val publicId: String,
    val indexId: Int? = null,
    val frontImageEditable: Boolean,
    val frontImageMandatory: Boolean,
    val backImageEditable: Boolean,
    val backImageMandatory: Boolean,
    val name: String,
    val type: String,
    val nameEditable: Boolean,
    val barcodeTypeEditable: Boolean,
    val barcodeNumberEditable: Boolean,
    val barcodeNumberMandatory: Boolean,
    val cardNumberEditable: Boolean,
    val deletable: Boolean,
    val active: Boolean,
    val creatable: Boolean,
    val requestable: Boolean,
    val hasBonusProgram: Boolean,
    val privatraEnabled: Boolean,
    val cardNumberVisibility: String,
    val cardNumberMandatory: Boolean,
    val frontImage: ImageLocal? = null,
    val backImage: ImageLocal? = null,
    val barcodeType: String? = null,
    val securityExtensionDescription: SecurityExtensionDescriptionLocal? = null,
    val creationHint: String? = null,
    val retailerHints: RetailerHintsLocal? = null,
    val colorScheme: ColorSchemeLocal? = null,
    val tags: List<TagLocal> = listOf(),
    val keywords: List<String>? = null,
    val uniqueCardTypeAlreadyCreated: Boolean
)
