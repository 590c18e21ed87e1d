/*
 * Converts card data between three shapes: the flattened joined row CardTblView, the nested local
 * models such as CardLocal, and the table rows such as CardTbl that hold nested objects only as
 * ids or keys. Reading goes one way: CardTblView.toLocalModel builds the card and calls
 * toCardTypeDbModel, which in turn calls toRetailerHintsDbModel. Each nested image, description or
 * hints object is rebuilt from its own prefixed columns of the same row. Item infos are not read
 * from the view; the caller passes them in. Writing goes the other way: the toTblModel functions
 * reduce each nested object to its id, so images and retailer hints become separate ImageTbl and
 * RetailerHintsTbl rows through their own toTblModel functions.
 */
package at.calnoren.mpccore.local.database.cards.mapping

import at.calnoren.mpccore.local.database.schema.CardTbl
import at.calnoren.mpccore.local.database.schema.CardTblView
import at.calnoren.mpccore.local.database.schema.CardTypeTbl
import at.calnoren.mpccore.local.database.schema.ImageTbl
import at.calnoren.mpccore.local.database.schema.ItemInfoTbl
import at.calnoren.mpccore.local.database.schema.RetailerHintsTbl
import at.calnoren.mpccore.local.models.CardLocal
import at.calnoren.mpccore.local.models.CardTypeLocal
import at.calnoren.mpccore.local.models.ColorSchemeLocal
import at.calnoren.mpccore.local.models.ExternalIdLocal
import at.calnoren.mpccore.local.models.ImageLocal
import at.calnoren.mpccore.local.models.ItemInfoLocal
import at.calnoren.mpccore.local.models.RetailerHintsLocal
import at.calnoren.mpccore.local.models.SecurityExtensionDescriptionLocal
import at.calnoren.mpccore.local.models.TagLocal

/*
    These methods transform data models into database 'Tbl' models
    and vice versa. Both models (database-model & db-table-model) are very similar
    except for foreign-references.

    BusinessModel <-> DatabaseModel (DB Model) <-> TblModel (Database Model)
 */

/**
 * Converts a db card cardModel to a business logic card cardModel
 * @return business logic card cardModel
 */
fun CardTblView.toLocalModel(itemInfoList: List<ItemInfoLocal>) = CardLocal(
    publicId = this.publicId,
    indexId = this.indexId?.toInt(),
    type = this.type,
    cardType = this.toCardTypeDbModel(),
    preinstalled = this.preinstalled,
    status = this.status,
    customName = this.customName,
    barcodeType = this.barcodeType,
    barcodeNumber = this.barcodeNumber,
    barcodeNumberScanned = this.barcodeNumberScanned,
    cardNumber = this.cardNumber,
    securityExtensionInfo = this.securityExtensionInfo,
    deactivationMessage = this.deactivationMessage,
    notes = this.notes,
    customFrontImage = this.cardFrontImageId?.let {
        // The front image is built only when cardFrontImageId is non-null. Once that id is
        // present, every other front-image column is asserted with !!, so a row that has the id
        // but, say, a null width throws NullPointerException instead of returning null. The width
        // and height columns are Long and are narrowed here with toInt().
        ImageLocal(
            id = this.cardFrontImageId!!,
            width = this.cardFrontImageWidth!!.toInt(),
            height = this.cardFrontImageHeight!!.toInt(),
            color = this.cardFrontImageColor!!,
            urlSmall = this.cardFrontImageUrlSmall!!,
            urlMedium = this.cardFrontImageUrlMedium!!,
            urlLarge = this.cardFrontImageUrlLarge!!,
            authenticationRequired = this.cardFrontImageAuthenticationRequired!!
        )
    },
    customBackImage = this.cardBackImageId?.let {
        // Follows the same rule as the front image, but reads the cardBackImage columns. A null
        // cardBackImageId gives a null customBackImage whatever the other back-image columns hold.
        ImageLocal(
            id = this.cardBackImageId!!,
            width = this.cardBackImageWidth!!.toInt(),
            height = this.cardBackImageHeight!!.toInt(),
            color = this.cardBackImageColor!!,
            urlSmall = this.cardBackImageUrlSmall!!,
            urlMedium = this.cardBackImageUrlMedium!!,
            urlLarge = this.cardBackImageUrlLarge!!,
            authenticationRequired = this.cardBackImageAuthenticationRequired!!
        )
    },
    bonusPoints = this.bonusPoints?.toInt(),
    bonusPointsSyncDate = this.bonusPointsSyncDate,
    itemInfoList = itemInfoList
)

/**
 * Converts a card business logic cardModel to a database cardModel for db insertions
 * @return db cardModel
 */
fun CardLocal.toTblModel() = CardTbl(
    publicId = this.publicId,
    indexId = this.indexId?.toLong(),
    type = this.type,
    customName = this.customName,
    barcodeType = this.barcodeType,
    barcodeNumber = this.barcodeNumber,
    barcodeNumberScanned = this.barcodeNumberScanned,
    cardNumber = this.cardNumber,
    notes = this.notes,
    cardType = this.cardType.publicId,
    securityExtensionInfo = this.securityExtensionInfo,
    preinstalled = this.preinstalled,
    status = this.status,
    deactivationMessage = this.deactivationMessage,
    customFrontImage = this.customFrontImage?.id,
    customBackImage = this.customBackImage?.id,
    bonusPoints = this.bonusPoints?.toLong(),
    bonusPointsSyncDate = this.bonusPointsSyncDate
)

/**
 * Converts a card type business logic cardModel to a database cardModel for db insertions
 * @return db cardModel
 */
fun CardTypeLocal.toTblModel() = CardTypeTbl(
    publicId = this.publicId,
    indexId = this.indexId?.toLong(),
    frontImage = this.frontImage?.id,
    frontImageEditable = this.frontImageEditable,
    frontImageMandatory = this.frontImageMandatory,
    backImage = this.backImage?.id,
    backImageEditable = this.backImageEditable,
    backImageMandatory = this.backImageMandatory,
    name = this.name,
    nameEditable = this.nameEditable,
    barcodeType = this.barcodeType,
    barcodeTypeEditable = this.barcodeTypeEditable,
    barcodeNumberEditable = this.barcodeNumberEditable,
    barcodeNumberMandatory = this.barcodeNumberMandatory,
    cardNumberEditable = this.cardNumberEditable,
    cardNumberMandatory = this.cardNumberMandatory,
    deletable = this.deletable,
    active = this.active,
    creatable = this.creatable,
    requestable = this.requestable,
    hasBonusProgram = this.hasBonusProgram,
    privatraEnabled = this.privatraEnabled,
    securityExtensionDescription = if (this.securityExtensionDescription != null) this.publicId else null,
    creationHint = this.creationHint,
    retailerId = this.retailerHints?.retailerId,
    cardNumberVisibility = this.cardNumberVisibility,
    colorSchemePrimaryColor = this.colorScheme?.primaryColor,
    keywords = this.keywords,
    tags = this.tags.map { it.description },
    type = this.type,
    uniqueCardTypeAlreadyCreated = this.uniqueCardTypeAlreadyCreated
)

/**
 * Converts a db info to a business logic info for client use
 * @return business logic cardModel
 */
fun ItemInfoTbl.toLocalModel() = ItemInfoLocal(
    id = this.id,
    type = this.type,
    creationTimeStamp = this.creationTimeStamp
)

/**
 * Fields are copied one for one, except that width and height are widened from Int to Long. This
 * is the reverse of the toInt() calls in the view mappings, so a width of 640 is stored as 640L
 * and read back as 640.
 */
fun ImageLocal.toTblModel() = ImageTbl(
    id = this.id,
    width = this.width.toLong(),
    height = this.height.toLong(),
    color = this.color,
    urlSmall = this.urlSmall,
    urlMedium = this.urlMedium,
    urlLarge = this.urlLarge,
    authenticationRequired = this.authenticationRequired
)

/**
 * The nested logo and colour scheme are reduced to the logo id and the primary colour, each null
 * when the nested object is null. The list of external ids becomes a key-to-value map; on
 * duplicate keys toMap keeps the last pair, so [(a,1),(a,2)] is stored as {a=2}. The reverse
 * mapping in toRetailerHintsDbModel turns that map back into a list, so a duplicate does not
 * survive a round trip.
 */
fun RetailerHintsLocal.toTblModel() = RetailerHintsTbl(
    retailerId = this.retailerId,
    hasStores = this.hasStores,
    hasContact = this.hasContact,
    name = this.name,
    checkoutReceiptScanEnabled = this.checkoutReceiptScanEnabled,
    logo = this.logo?.id,
    retailerColorSchemePrimaryColor = this.retailerColorScheme?.primaryColor,
    retailerCity = this.retailerCity,
    externalIds = this.externalIds
        .map{ Pair(it.key, it.value) }
        .toMap()
)

/**
 * Rebuilds the card's CardTypeLocal from the cardType-prefixed columns of the same joined row. The
 * security extension description is created only when cardTypeSEDescriptionId is non-null, but
 * that id is not stored in the result. On the way back, CardTypeLocal.toTblModel writes the card
 * type's publicId into that column whenever a description is present. Retailer hints are read only
 * when the hints retailer id is non-null. The tags column is asserted with !!, so a null tags
 * value throws, while an empty list gives no tags.
 */
private fun CardTblView.toCardTypeDbModel() = CardTypeLocal(
    publicId = this.cardtypeId,
    indexId = this.cardTypeIndexId?.toInt(),
    frontImageEditable = this.cardtypeFrontImageEditable,
    frontImageMandatory = this.cardtypeFrontImageMandatory,
    backImageEditable = this.cardtypeBackImageEditable,
    backImageMandatory = this.cardtypeBackImageMandatory,
    name = this.cardTypeName,
    nameEditable = this.cartTypeNameEditable,
    barcodeType = this.cardTypeBarcodeType,
    barcodeTypeEditable = this.cardTypeBarcodeTypeEditable,
    barcodeNumberEditable = this.cardTypeBarcodeNumberEditable,
    barcodeNumberMandatory = this.cardTypeBarcodeNumberMandatory,
    cardNumberEditable = this.cardTypeCardNumberEditable,
    deletable = this.cardTypeDeletable,
    active = this.cardTypeActive,
    hasBonusProgram = this.cardTypeHasBonusProgram,
    privatraEnabled = this.cardTypePrivatraEnabled,
    securityExtensionDescription = if (this.cardTypeSEDescriptionId == null)
        null
    else
        SecurityExtensionDescriptionLocal(
            authType = this.cardTypeSEDescriptionAuthType,
            authInfoText = this.cardTypeSEDescriptionAuthInfoText,
            authHelpText = this.cardTypeSEDescriptionAuthHelpText,
            passwordEncryptionPublicKey = this.cardTypeSEDescriptionPasswordEncryptPK
        ),
    creationHint = this.cardTypeCreationHint,
    retailerHints = if (this.cardTypeRetailerHintsRetailerId == null)
        null
    else
        this.toRetailerHintsDbModel(),
    cardNumberVisibility = this.cardTypeCardNumberVisibility,
    cardNumberMandatory = this.cardTypeCardNumberMandatory,
    frontImage = this.cardTypeFrontImageId?.let {
        // The card type front image is present only when cardTypeFrontImageId is non-null. Its
        // remaining columns must then all be non-null, or the !! assertions throw.
        ImageLocal(
            id = this.cardTypeFrontImageId!!,
            width = this.cardTypeFrontImageWidth!!.toInt(),
            height = this.cardTypeFrontImageHeight!!.toInt(),
            color = this.cardTypeFrontImageColor!!,
            urlSmall = this.cardTypeFrontImageUrlSmall!!,
            urlMedium = this.cardTypeFrontImageUrlMedium!!,
            urlLarge = this.cardTypeFrontImageUrlLarge!!,
            authenticationRequired = this.cardTypeFrontImageAuthenticationRequired!!
        )
    },
    backImage = this.cardTypeBackImageId?.let {
        // Uses the same guard as the card type front image, applied to the cardTypeBackImage
        // columns. Its width and height are narrowed from Long with toInt().
        ImageLocal(
            id = this.cardTypeBackImageId!!,
            width = this.cardTypeBackImageWidth!!.toInt(),
            height = this.cardTypeBackImageHeight!!.toInt(),
            color = this.cardTypeBackImageColor!!,
            urlSmall = this.cardTypeBackImageUrlSmall!!,
            urlMedium = this.cardTypeBackImageUrlMedium!!,
            urlLarge = this.cardTypeBackImageUrlLarge!!,
            authenticationRequired = this.cardTypeBackImageAuthenticationRequired!!
        )
    },
    colorScheme = if (this.cardTypeColorSchemePrimaryColor != null)
        ColorSchemeLocal(this.cardTypeColorSchemePrimaryColor!!)
    else
        null,
    type = this.cardTypeType,
    creatable = this.cardTypeCreatable,
    requestable = this.cardTypeRequestable,
    keywords = this.cardTypeKeywords,
    tags = this.cardTypeTags!!.map { TagLocal(it) },
    uniqueCardTypeAlreadyCreated = this.cardTypeUniqueCardTypeAlreadyCreated
)

/**
 * This is called only after the caller has checked that cardTypeRetailerHintsRetailerId is
 * non-null. It still asserts that hasStores, hasContact, name, checkoutReceiptScanEnabled and
 * externalIds are non-null, so any of them missing throws NullPointerException. The logo follows
 * the usual rule: null when its id is null, otherwise fully asserted. retailerColorScheme is
 * always constructed, even when its colour column is null; by contrast, the card type colorScheme
 * becomes null in that case. The external ids are turned into a list in the map's iteration order.
 */
private fun CardTblView.toRetailerHintsDbModel() = RetailerHintsLocal(
    retailerId = this.cardTypeRetailerHintsRetailerId!!,
    hasStores = this.cardTypeRetailerHintsHasStores!!,
    hasContact = this.cardTypeRetailerHintsHasContact!!,
    name = this.cardTypeRetailerHintsName!!,
    checkoutReceiptScanEnabled = this.cardTypeRetailerHintsCheckoutReceiptScanEnabled!!,
    logo = if (this.cardTypeRetailerHintsLogoId == null) null else
        ImageLocal(
            id = this.cardTypeRetailerHintsLogoId!!,
            width = this.cardTypeRetailerHintsLogoWidth!!.toInt(),
            height = this.cardTypeRetailerHintsLogoHeight!!.toInt(),
            color = this.cardTypeRetaileHintsLogoColor!!,
            urlSmall = this.cardTypeRetailerHintsLogoUrlSmall!!,
            urlMedium = this.cardTypeRetailerHintsLogoUrlMedium!!,
            urlLarge = this.cardTypeRetailerHintsLogoUrlLarge!!,
            authenticationRequired = this.cardTypeRetailerHintsLogoAuthenticationRequired!!
        ),
    retailerColorScheme = ColorSchemeLocal(this.cardTypeRetailerHintsRetailerColorSchemePrimaryColor),
    retailerCity = this.cardTypeRetailerHintsRetailerCity,
    externalIds = this.cardTypeRetailerHintsExternalIds!!
        .map { ExternalIdLocal(it.key, it.value) }
)
