/*
 * Converts card type data between the remote DTO, the locally stored model and the repository
 * model MPCCardType. Both the DTO and the local model map into MPCCardType, but MPCCardType maps
 * back only to the local form, so local rows are written from repository models. Enums arrive as
 * enums in the DTO but are kept as strings in the local model, so the local path turns the names
 * back into enums.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.CardTypeLocal
import at.calnoren.mpccore.local.models.SecurityExtensionDescriptionLocal
import at.calnoren.mpccore.remote.dto.CardTypeDto
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCSecurityExtensionDescription
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType

/**
 * Arguments are positional and must follow MPCCardType's constructor order. Nested objects that
 * are absent stay null, including tags when the DTO has none.
 */
fun CardTypeDto.toMPCModel() = MPCCardType(
    publicId,
    name,
    type,
    frontImage?.toMPCModel(),
    retailerHints?.toMPCModel(),
    keywords,
    indexId,
    frontImageEditable,
    frontImageMandatory,
    backImage?.toMPCModel(),
    backImageEditable,
    backImageMandatory,
    nameEditable,
    barcodeType?.toMPCModel(),
    barcodeTypeEditable,
    barcodeNumberEditable,
    barcodeNumberMandatory,
    cardNumberEditable,
    cardNumberMandatory,
    deletable,
    active,
    hasBonusProgram,
    privatraEnabled,
    creatable,
    requestable,
    securityExtensionDescription?.toMPCModel(),
    tags?.map { it.toMPCModel() },
    creationHint,
    cardNumberVisibility.toMPCModel(),
    colorScheme?.toMPCModel(),
    uniqueCardTypeAlreadyCreated,
)

/**
 * The when has no else branch, so adding a DTO visibility value stops compilation until it is
 * mapped here.
 */
private fun CardTypeDto.CardNumberVisibility.toMPCModel() = when (this) {
    CardTypeDto.CardNumberVisibility.VISIBLE -> MPCCardType.CardNumberVisibility.VISIBLE
    CardTypeDto.CardNumberVisibility.OBFUSCATED -> MPCCardType.CardNumberVisibility.OBFUSCATED
}

/**
 * Stored enum names are parsed back with valueOf. A name that no longer matches a constant, such
 * as an old cardNumberVisibility or authType, throws IllegalArgumentException. Local tags are
 * non-null, so they always map to a list.
 */
fun CardTypeLocal.toMPCModel() = MPCCardType(
    publicId,
    name,
    type,
    frontImage?.toMPCModel(),
    retailerHints?.toMPCModel(),
    keywords,
    indexId,
    frontImageEditable,
    frontImageMandatory,
    backImage?.toMPCModel(),
    backImageEditable,
    backImageMandatory,
    nameEditable,
    barcodeType?.let { MPCBarcodeType.getByName(it) },
    barcodeTypeEditable,
    barcodeNumberEditable,
    barcodeNumberMandatory,
    cardNumberEditable,
    cardNumberMandatory,
    deletable,
    active,
    hasBonusProgram,
    privatraEnabled,
    creatable,
    requestable,
    securityExtensionDescription?.run {
        MPCSecurityExtensionDescription(
            authType?.let { MPCSecurityExtensionDescription.AuthType.valueOf(it) },
            authInfoText,
            authHelpText,
            passwordEncryptionPublicKey,
        )
    },
    tags.map { it.toMPCModel() },
    creationHint,
    MPCCardType.CardNumberVisibility.valueOf(cardNumberVisibility),
    colorScheme?.toMPCModel(),
    uniqueCardTypeAlreadyCreated,
)

/**
 * Arguments follow CardTypeLocal's constructor order, which differs from MPCCardType's. Enums are
 * stored through toString and read back by name in CardTypeLocal.toMPCModel, so the two must stay
 * in step. Null tags are stored as an empty list.
 */
fun MPCCardType.toLocalModel() = CardTypeLocal(
    publicId,
    indexId,
    frontImageEditable,
    frontImageMandatory,
    backImageEditable,
    backImageMandatory,
    name,
    type,
    nameEditable,
    barcodeTypeEditable,
    barcodeNumberEditable,
    barcodeNumberMandatory,
    cardNumberEditable,
    deletable,
    active,
    creatable,
    requestable,
    hasBonusProgram,
    privatraEnabled,
    cardNumberVisibility.toString(),
    cardNumberMandatory,
    frontImage?.toLocalModel(),
    backImage?.toLocalModel(),
    barcodeType?.toString(),
    securityExtensionDescription?.run {
        SecurityExtensionDescriptionLocal(
            authType?.toString(),
            authInfoText,
            authHelpText,
            passwordEncryptionPublicKey,
        )
    },
    creationHint,
    retailerHints?.toLocalModel(),
    colorScheme?.toLocalModel(),
    tags?.map { it.toLocalModel() }.orEmpty(),
    keywords,
    uniqueCardTypeAlreadyCreated,
)
