/*
 * Reads and writes card rows through a SQLDelight driver. Three lookups (getCard,
 * getCardsByTypeId, getCards) each read 96 columns of CardTblView per row, two EXISTS checks read
 * CardTbl alone, and three writes change CardTbl. Each lookup comes in two forms. The generic form
 * decodes the cursor by column position and hands every value to a mapper supplied by the caller.
 * The plain form supplies the CardTblView constructor as that mapper. The inner query classes keep
 * the bound arguments, build the SQL each time the query runs, and register listeners on the
 * tables they read. Every write calls notifyQueries for CardTbl after its statement runs, which is
 * how listeners of all five queries learn that cards changed.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl, which supplies the driver, notifyQueries and the transaction support
 * used below. CardTypeTblAdapter provides keywordsAdapter and tagsAdapter, and
 * RetailerHintsTblAdapter provides externalIdsAdapter. Each adapter is called only when its column
 * holds a non-null value, so an adapter never receives a NULL from these queries.
 */
class CardQueries(
  driver: SqlDriver,
  private val CardTypeTblAdapter: CardTypeTbl.Adapter,
  private val RetailerHintsTblAdapter: RetailerHintsTbl.Adapter,
) : app.cash.sqldelight.TransacterImpl(driver) {

    /**
     * Returns a Query that does nothing until the caller executes it. When it runs, the lambda
     * below turns the current cursor row into T. Columns are read by position 0 to 95, so each
     * read index must match the SELECT list built in GetCardQuery.execute; moving a column in that
     * list without moving its read hands wrong values to the mapper. Reads ending in !! belong to
     * columns the mapper takes as non-null, and a NULL in one of them throws NullPointerException
     * while mapping instead of producing a null.
     */
    fun <T : Any> getCard(
        publicId: kotlin.String,
        indexId: kotlin.Long?,
        mapper: (
          publicId: kotlin.String,
          indexId: kotlin.Long?,
          type: kotlin.String,
          preinstalled: kotlin.Boolean,
          status: kotlin.String,
          customName: kotlin.String?,
          barcodeType: kotlin.String?,
          barcodeNumber: kotlin.String?,
          barcodeNumberScanned: kotlin.Boolean,
          cardNumber: kotlin.String?,
          notes: kotlin.String?,
          securityExtensionInfo: kotlin.String?,
          deactivationMessage: kotlin.String?,
          bonusPoints: kotlin.Long?,
          bonusPointsSyncDate: kotlin.String?,
          cardFrontImageId: kotlin.String?,
          cardFrontImageWidth: kotlin.Long?,
          cardFrontImageHeight: kotlin.Long?,
          cardFrontImageColor: kotlin.String?,
          cardFrontImageUrlSmall: kotlin.String?,
          cardFrontImageUrlMedium: kotlin.String?,
          cardFrontImageUrlLarge: kotlin.String?,
          cardFrontImageAuthenticationRequired: kotlin.Boolean?,
          cardBackImageId: kotlin.String?,
          cardBackImageWidth: kotlin.Long?,
          cardBackImageHeight: kotlin.Long?,
          cardBackImageColor: kotlin.String?,
          cardBackImageUrlSmall: kotlin.String?,
          cardBackImageUrlMedium: kotlin.String?,
          cardBackImageUrlLarge: kotlin.String?,
          cardBackImageAuthenticationRequired: kotlin.Boolean?,
          cardtypeId: kotlin.String,
          cardTypeIndexId: kotlin.Long?,
          cardtypeFrontImageEditable: kotlin.Boolean,
          cardtypeFrontImageMandatory: kotlin.Boolean,
          cardtypeBackImageEditable: kotlin.Boolean,
          cardtypeBackImageMandatory: kotlin.Boolean,
          cardTypeName: kotlin.String,
          cardTypeType: kotlin.String,
          cartTypeNameEditable: kotlin.Boolean,
          cardTypeBarcodeType: kotlin.String?,
          cardTypeBarcodeTypeEditable: kotlin.Boolean,
          cardTypeBarcodeNumberEditable: kotlin.Boolean,
          cardTypeBarcodeNumberMandatory: kotlin.Boolean,
          cardTypeCardNumberEditable: kotlin.Boolean,
          cardTypeCardNumberMandatory: kotlin.Boolean,
          cardTypeDeletable: kotlin.Boolean,
          cardTypeActive: kotlin.Boolean,
          cardTypeCreatable: kotlin.Boolean,
          cardTypeRequestable: kotlin.Boolean,
          cardTypeHasBonusProgram: kotlin.Boolean,
          cardTypePrivatraEnabled: kotlin.Boolean,
          cardTypeSecurityExtensionDescription: kotlin.String?,
          cardTypeCreationHint: kotlin.String?,
          cardTypeCardNumberVisibility: kotlin.String,
          cardTypeKeywords: kotlin.collections.List<kotlin.String>?,
          cardTypeTags: kotlin.collections.List<kotlin.String>?,
          cardTypeColorSchemePrimaryColor: kotlin.String?,
          cardTypeUniqueCardTypeAlreadyCreated: kotlin.Boolean,
          cardTypeFrontImageId: kotlin.String?,
          cardTypeFrontImageWidth: kotlin.Long?,
          cardTypeFrontImageHeight: kotlin.Long?,
          cardTypeFrontImageColor: kotlin.String?,
          cardTypeFrontImageUrlSmall: kotlin.String?,
          cardTypeFrontImageUrlMedium: kotlin.String?,
          cardTypeFrontImageUrlLarge: kotlin.String?,
          cardTypeFrontImageAuthenticationRequired: kotlin.Boolean?,
          cardTypeBackImageId: kotlin.String?,
          cardTypeBackImageWidth: kotlin.Long?,
          cardTypeBackImageHeight: kotlin.Long?,
          cardTypeBackImageColor: kotlin.String?,
          cardTypeBackImageUrlSmall: kotlin.String?,
          cardTypeBackImageUrlMedium: kotlin.String?,
          cardTypeBackImageUrlLarge: kotlin.String?,
          cardTypeBackImageAuthenticationRequired: kotlin.Boolean?,
          cardTypeSEDescriptionId: kotlin.String?,
          cardTypeSEDescriptionAuthType: kotlin.String?,
          cardTypeSEDescriptionAuthInfoText: kotlin.String?,
          cardTypeSEDescriptionAuthHelpText: kotlin.String?,
          cardTypeSEDescriptionPasswordEncryptPK: kotlin.String?,
          cardTypeRetailerHintsRetailerId: kotlin.String?,
          cardTypeRetailerHintsHasContact: kotlin.Boolean?,
          cardTypeRetailerHintsHasStores: kotlin.Boolean?,
          cardTypeRetailerHintsName: kotlin.String?,
          cardTypeRetailerHintsCheckoutReceiptScanEnabled: kotlin.Boolean?,
          cardTypeRetailerHintsRetailerColorSchemePrimaryColor: kotlin.String?,
          cardTypeRetailerHintsRetailerCity: kotlin.String?,
          cardTypeRetailerHintsExternalIds: kotlin.collections.Map<kotlin.String, kotlin.String>?,
          cardTypeRetailerHintsLogoId: kotlin.String?,
          cardTypeRetailerHintsLogoWidth: kotlin.Long?,
          cardTypeRetailerHintsLogoHeight: kotlin.Long?,
          cardTypeRetaileHintsLogoColor: kotlin.String?,
          cardTypeRetailerHintsLogoUrlSmall: kotlin.String?,
          cardTypeRetailerHintsLogoUrlMedium: kotlin.String?,
          cardTypeRetailerHintsLogoUrlLarge: kotlin.String?,
          cardTypeRetailerHintsLogoAuthenticationRequired: kotlin.Boolean?,
        ) -> T,
    ): app.cash.sqldelight.Query<T> = GetCardQuery<T>(publicId, indexId) { cursor ->
      val publicId = cursor.getString(0)!!
      // indexId is the second lookup key. getLong returns null for SQL NULL and the value is
      // passed on unchanged, whereas publicId just above is required and throws on NULL.
      val indexId = cursor.getLong(1)
      // type and status (index 4) are required text; preinstalled between them is a required flag.
      val type = cursor.getString(2)!!
      // The flag is converted from the stored column by the driver's getBoolean, and !! rejects a
      // NULL there.
      val preinstalled = cursor.getBoolean(3)!!
      val status = cursor.getString(4)!!
      // Indexes 5, 6 and 7 may be NULL and reach the mapper as null. Index 8 below is the only
      // required column between 5 and 14.
      val customName = cursor.getString(5)
      val barcodeType = cursor.getString(6)
      val barcodeNumber = cursor.getString(7)
      // This flag is required even when barcodeNumber at index 7 is NULL, because the two columns
      // are read independently and nothing here ties one to the other.
      val barcodeNumberScanned = cursor.getBoolean(8)!!
      val cardNumber = cursor.getString(9)
      val notes = cursor.getString(10)
      val securityExtensionInfo = cursor.getString(11)
      val deactivationMessage = cursor.getString(12)
      // bonusPoints is a nullable Long. The sync date at index 14 is kept as text and is not
      // parsed here.
      val bonusPoints = cursor.getLong(13)
      val bonusPointsSyncDate = cursor.getString(14)
      // Indexes 15 to 22 describe the card's front image and 23 to 30 its back image. Both groups
      // use the same order: id, width, height, color, three URLs, authentication flag. All sixteen
      // values are nullable, so a card without an image yields nulls for the whole group instead
      // of failing.
      val cardFrontImageId = cursor.getString(15)
      val cardFrontImageWidth = cursor.getLong(16)
      val cardFrontImageHeight = cursor.getLong(17)
      val cardFrontImageColor = cursor.getString(18)
      val cardFrontImageUrlSmall = cursor.getString(19)
      val cardFrontImageUrlMedium = cursor.getString(20)
      val cardFrontImageUrlLarge = cursor.getString(21)
      // Unlike the card's own flags, this authentication flag is Boolean?. A NULL stays null here
      // and is not turned into false.
      val cardFrontImageAuthenticationRequired = cursor.getBoolean(22)
      val cardBackImageId = cursor.getString(23)
      val cardBackImageWidth = cursor.getLong(24)
      val cardBackImageHeight = cursor.getLong(25)
      val cardBackImageColor = cursor.getString(26)
      val cardBackImageUrlSmall = cursor.getString(27)
      val cardBackImageUrlMedium = cursor.getString(28)
      val cardBackImageUrlLarge = cursor.getString(29)
      val cardBackImageAuthenticationRequired = cursor.getBoolean(30)
      // From index 31 onward the columns describe the card's type. cardtypeId is required, so
      // every row of the view must carry a type id or mapping throws.
      val cardtypeId = cursor.getString(31)!!
      // The type's index id is optional, like the card's own indexId at index 1.
      val cardTypeIndexId = cursor.getLong(32)
      // Indexes 33 to 36 are four required flags that govern editing and requiring the front and
      // back images.
      val cardtypeFrontImageEditable = cursor.getBoolean(33)!!
      val cardtypeFrontImageMandatory = cursor.getBoolean(34)!!
      val cardtypeBackImageEditable = cursor.getBoolean(35)!!
      val cardtypeBackImageMandatory = cursor.getBoolean(36)!!
      // The type's name and its type text (index 38) are both required.
      val cardTypeName = cursor.getString(37)!!
      val cardTypeType = cursor.getString(38)!!
      // The local keeps the spelling cartTypeNameEditable, which matches the mapper parameter and
      // the view column. Renaming it in only one of those places breaks the match.
      val cartTypeNameEditable = cursor.getBoolean(39)!!
      // Between indexes 39 and 51 this is the only optional value; every other column in that
      // range is a required flag.
      val cardTypeBarcodeType = cursor.getString(40)
      val cardTypeBarcodeTypeEditable = cursor.getBoolean(41)!!
      val cardTypeBarcodeNumberEditable = cursor.getBoolean(42)!!
      val cardTypeBarcodeNumberMandatory = cursor.getBoolean(43)!!
      val cardTypeCardNumberEditable = cursor.getBoolean(44)!!
      val cardTypeCardNumberMandatory = cursor.getBoolean(45)!!
      val cardTypeDeletable = cursor.getBoolean(46)!!
      val cardTypeActive = cursor.getBoolean(47)!!
      val cardTypeCreatable = cursor.getBoolean(48)!!
      val cardTypeRequestable = cursor.getBoolean(49)!!
      val cardTypeHasBonusProgram = cursor.getBoolean(50)!!
      val cardTypePrivatraEnabled = cursor.getBoolean(51)!!
      // Indexes 52 and 53 are optional text, and index 54 is required.
      val cardTypeSecurityExtensionDescription = cursor.getString(52)
      val cardTypeCreationHint = cursor.getString(53)
      val cardTypeCardNumberVisibility = cursor.getString(54)!!
      // Keywords are stored as one text value and decoded by keywordsAdapter only when the value
      // is present. A NULL column skips the adapter and reaches the mapper as null, not as an
      // empty list.
      val cardTypeKeywords = cursor.getString(55)?.let {
            CardTypeTblAdapter.keywordsAdapter.decode(it)
          }
      // Tags go through tagsAdapter, not keywordsAdapter. The same null rule applies, and the
      // result is also a List<String>.
      val cardTypeTags = cursor.getString(56)?.let {
            CardTypeTblAdapter.tagsAdapter.decode(it)
          }
      val cardTypeColorSchemePrimaryColor = cursor.getString(57)
      // This is the only required column from 57 to 95. Every read after it may yield null.
      val cardTypeUniqueCardTypeAlreadyCreated = cursor.getBoolean(58)!!
      // Indexes 59 to 66 and 67 to 74 repeat the image-group layout (id, width, height, color,
      // three URLs, flag) for the type's front and back images.
      val cardTypeFrontImageId = cursor.getString(59)
      val cardTypeFrontImageWidth = cursor.getLong(60)
      val cardTypeFrontImageHeight = cursor.getLong(61)
      val cardTypeFrontImageColor = cursor.getString(62)
      val cardTypeFrontImageUrlSmall = cursor.getString(63)
      val cardTypeFrontImageUrlMedium = cursor.getString(64)
      val cardTypeFrontImageUrlLarge = cursor.getString(65)
      val cardTypeFrontImageAuthenticationRequired = cursor.getBoolean(66)
      val cardTypeBackImageId = cursor.getString(67)
      val cardTypeBackImageWidth = cursor.getLong(68)
      val cardTypeBackImageHeight = cursor.getLong(69)
      val cardTypeBackImageColor = cursor.getString(70)
      val cardTypeBackImageUrlSmall = cursor.getString(71)
      val cardTypeBackImageUrlMedium = cursor.getString(72)
      val cardTypeBackImageUrlLarge = cursor.getString(73)
      val cardTypeBackImageAuthenticationRequired = cursor.getBoolean(74)
      // Indexes 75 to 79 hold the security-extension description fields, all optional text.
      val cardTypeSEDescriptionId = cursor.getString(75)
      val cardTypeSEDescriptionAuthType = cursor.getString(76)
      val cardTypeSEDescriptionAuthInfoText = cursor.getString(77)
      val cardTypeSEDescriptionAuthHelpText = cursor.getString(78)
      val cardTypeSEDescriptionPasswordEncryptPK = cursor.getString(79)
      // Indexes 80 to 95 carry the retailer hints for the type. For a type without hints, every
      // value from here to the end is null.
      val cardTypeRetailerHintsRetailerId = cursor.getString(80)
      val cardTypeRetailerHintsHasContact = cursor.getBoolean(81)
      val cardTypeRetailerHintsHasStores = cursor.getBoolean(82)
      val cardTypeRetailerHintsName = cursor.getString(83)
      val cardTypeRetailerHintsCheckoutReceiptScanEnabled = cursor.getBoolean(84)
      val cardTypeRetailerHintsRetailerColorSchemePrimaryColor = cursor.getString(85)
      val cardTypeRetailerHintsRetailerCity = cursor.getString(86)
      // externalIds is decoded into Map<String, String> by the retailer adapter, again only for a
      // non-null column. An exception thrown by decode propagates out of the mapping call.
      val cardTypeRetailerHintsExternalIds = cursor.getString(87)?.let {
            RetailerHintsTblAdapter.externalIdsAdapter.decode(it)
          }
      // Indexes 88 to 95 describe the retailer logo in the image-group layout. Index 91 uses the
      // local name cardTypeRetaileHintsLogoColor, which matches the mapper parameter of that name.
      val cardTypeRetailerHintsLogoId = cursor.getString(88)
      val cardTypeRetailerHintsLogoWidth = cursor.getLong(89)
      val cardTypeRetailerHintsLogoHeight = cursor.getLong(90)
      val cardTypeRetaileHintsLogoColor = cursor.getString(91)
      val cardTypeRetailerHintsLogoUrlSmall = cursor.getString(92)
      val cardTypeRetailerHintsLogoUrlMedium = cursor.getString(93)
      val cardTypeRetailerHintsLogoUrlLarge = cursor.getString(94)
      // Index 95 is the last of the 96 columns. A read past it would fail because the SELECT list
      // ends here.
      val cardTypeRetailerHintsLogoAuthenticationRequired = cursor.getBoolean(95)
      // Arguments reach the mapper by position, in the order they were read. Adding a column
      // therefore means adding a read, a mapper parameter and an argument at the same place in all
      // three.
      mapper(
      	publicId,
      	indexId,
      	type,
      	preinstalled,
      	status,
      	customName,
      	barcodeType,
      	barcodeNumber,
      	barcodeNumberScanned,
      	cardNumber,
      	notes,
      	securityExtensionInfo,
      	deactivationMessage,
      	bonusPoints,
      	bonusPointsSyncDate,
      	cardFrontImageId,
      	cardFrontImageWidth,
      	cardFrontImageHeight,
      	cardFrontImageColor,
      	cardFrontImageUrlSmall,
      	cardFrontImageUrlMedium,
      	cardFrontImageUrlLarge,
      	cardFrontImageAuthenticationRequired,
      	cardBackImageId,
      	cardBackImageWidth,
      	cardBackImageHeight,
      	cardBackImageColor,
      	cardBackImageUrlSmall,
      	cardBackImageUrlMedium,
      	cardBackImageUrlLarge,
      	cardBackImageAuthenticationRequired,
      	cardtypeId,
      	cardTypeIndexId,
      	cardtypeFrontImageEditable,
      	cardtypeFrontImageMandatory,
      	cardtypeBackImageEditable,
      	cardtypeBackImageMandatory,
      	cardTypeName,
      	cardTypeType,
      	cartTypeNameEditable,
      	cardTypeBarcodeType,
      	cardTypeBarcodeTypeEditable,
      	cardTypeBarcodeNumberEditable,
      	cardTypeBarcodeNumberMandatory,
      	cardTypeCardNumberEditable,
      	cardTypeCardNumberMandatory,
      	cardTypeDeletable,
      	cardTypeActive,
      	cardTypeCreatable,
      	cardTypeRequestable,
      	cardTypeHasBonusProgram,
      	cardTypePrivatraEnabled,
      	cardTypeSecurityExtensionDescription,
      	cardTypeCreationHint,
      	cardTypeCardNumberVisibility,
      	cardTypeKeywords,
      	cardTypeTags,
      	cardTypeColorSchemePrimaryColor,
      	cardTypeUniqueCardTypeAlreadyCreated,
      	cardTypeFrontImageId,
      	cardTypeFrontImageWidth,
      	cardTypeFrontImageHeight,
      	cardTypeFrontImageColor,
      	cardTypeFrontImageUrlSmall,
      	cardTypeFrontImageUrlMedium,
      	cardTypeFrontImageUrlLarge,
      	cardTypeFrontImageAuthenticationRequired,
      	cardTypeBackImageId,
      	cardTypeBackImageWidth,
      	cardTypeBackImageHeight,
      	cardTypeBackImageColor,
      	cardTypeBackImageUrlSmall,
      	cardTypeBackImageUrlMedium,
      	cardTypeBackImageUrlLarge,
      	cardTypeBackImageAuthenticationRequired,
      	cardTypeSEDescriptionId,
      	cardTypeSEDescriptionAuthType,
      	cardTypeSEDescriptionAuthInfoText,
      	cardTypeSEDescriptionAuthHelpText,
      	cardTypeSEDescriptionPasswordEncryptPK,
      	cardTypeRetailerHintsRetailerId,
      	cardTypeRetailerHintsHasContact,
      	cardTypeRetailerHintsHasStores,
      	cardTypeRetailerHintsName,
      	cardTypeRetailerHintsCheckoutReceiptScanEnabled,
      	cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
      	cardTypeRetailerHintsRetailerCity,
      	cardTypeRetailerHintsExternalIds,
      	cardTypeRetailerHintsLogoId,
      	cardTypeRetailerHintsLogoWidth,
      	cardTypeRetailerHintsLogoHeight,
      	cardTypeRetaileHintsLogoColor,
      	cardTypeRetailerHintsLogoUrlSmall,
      	cardTypeRetailerHintsLogoUrlMedium,
      	cardTypeRetailerHintsLogoUrlLarge,
      	cardTypeRetailerHintsLogoAuthenticationRequired)
    }

    /**
     * This form returns CardTblView. It delegates to the generic getCard and only wires each
     * decoded value into the constructor by position. The lambda names its first two parameters
     * publicId_ and indexId_ so they do not shadow this function's own publicId and indexId. The
     * remaining names follow the constructor order, so any reordering of CardTblView's parameters
     * must be mirrored here.
     */
    fun getCard(
        publicId: kotlin.String,
        indexId: kotlin.Long?,
    ): app.cash.sqldelight.Query<CardTblView> = getCard<CardTblView>(
        publicId,
        indexId,
    ) { publicId_, indexId_, type, preinstalled, status, customName, barcodeType, barcodeNumber,
        barcodeNumberScanned, cardNumber, notes, securityExtensionInfo, deactivationMessage,
        bonusPoints, bonusPointsSyncDate, cardFrontImageId, cardFrontImageWidth,
        cardFrontImageHeight, cardFrontImageColor, cardFrontImageUrlSmall,
        cardFrontImageUrlMedium, cardFrontImageUrlLarge,
        cardFrontImageAuthenticationRequired, cardBackImageId, cardBackImageWidth,
        cardBackImageHeight, cardBackImageColor, cardBackImageUrlSmall, cardBackImageUrlMedium,
        cardBackImageUrlLarge, cardBackImageAuthenticationRequired, cardtypeId,
        cardTypeIndexId, cardtypeFrontImageEditable, cardtypeFrontImageMandatory,
        cardtypeBackImageEditable, cardtypeBackImageMandatory, cardTypeName, cardTypeType,
        cartTypeNameEditable, cardTypeBarcodeType, cardTypeBarcodeTypeEditable,
        cardTypeBarcodeNumberEditable, cardTypeBarcodeNumberMandatory,
        cardTypeCardNumberEditable, cardTypeCardNumberMandatory, cardTypeDeletable,
        cardTypeActive, cardTypeCreatable, cardTypeRequestable, cardTypeHasBonusProgram,
        cardTypePrivatraEnabled, cardTypeSecurityExtensionDescription, cardTypeCreationHint,
        cardTypeCardNumberVisibility, cardTypeKeywords, cardTypeTags,
        cardTypeColorSchemePrimaryColor, cardTypeUniqueCardTypeAlreadyCreated,
        cardTypeFrontImageId, cardTypeFrontImageWidth, cardTypeFrontImageHeight,
        cardTypeFrontImageColor, cardTypeFrontImageUrlSmall, cardTypeFrontImageUrlMedium,
        cardTypeFrontImageUrlLarge, cardTypeFrontImageAuthenticationRequired,
        cardTypeBackImageId, cardTypeBackImageWidth, cardTypeBackImageHeight,
        cardTypeBackImageColor, cardTypeBackImageUrlSmall, cardTypeBackImageUrlMedium,
        cardTypeBackImageUrlLarge, cardTypeBackImageAuthenticationRequired,
        cardTypeSEDescriptionId, cardTypeSEDescriptionAuthType,
        cardTypeSEDescriptionAuthInfoText, cardTypeSEDescriptionAuthHelpText,
        cardTypeSEDescriptionPasswordEncryptPK, cardTypeRetailerHintsRetailerId,
        cardTypeRetailerHintsHasContact, cardTypeRetailerHintsHasStores,
        cardTypeRetailerHintsName, cardTypeRetailerHintsCheckoutReceiptScanEnabled,
        cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
        cardTypeRetailerHintsRetailerCity, cardTypeRetailerHintsExternalIds,
        cardTypeRetailerHintsLogoId, cardTypeRetailerHintsLogoWidth,
        cardTypeRetailerHintsLogoHeight, cardTypeRetaileHintsLogoColor,
        cardTypeRetailerHintsLogoUrlSmall, cardTypeRetailerHintsLogoUrlMedium,
        cardTypeRetailerHintsLogoUrlLarge,
        cardTypeRetailerHintsLogoAuthenticationRequired,
        ->
        CardTblView(
    publicId_,
    indexId_,
    type,
    preinstalled,
    status,
    customName,
    barcodeType,
    barcodeNumber,
    barcodeNumberScanned,
    cardNumber,
    notes,
    securityExtensionInfo,
    deactivationMessage,
    bonusPoints,
    bonusPointsSyncDate,
    cardFrontImageId,
    cardFrontImageWidth,
    cardFrontImageHeight,
    cardFrontImageColor,
    cardFrontImageUrlSmall,
    cardFrontImageUrlMedium,
    cardFrontImageUrlLarge,
    cardFrontImageAuthenticationRequired,
    cardBackImageId,
    cardBackImageWidth,
    cardBackImageHeight,
    cardBackImageColor,
    cardBackImageUrlSmall,
    cardBackImageUrlMedium,
    cardBackImageUrlLarge,
    cardBackImageAuthenticationRequired,
    cardtypeId,
    cardTypeIndexId,
    cardtypeFrontImageEditable,
    cardtypeFrontImageMandatory,
    cardtypeBackImageEditable,
    cardtypeBackImageMandatory,
    cardTypeName,
    cardTypeType,
    cartTypeNameEditable,
    cardTypeBarcodeType,
    cardTypeBarcodeTypeEditable,
    cardTypeBarcodeNumberEditable,
    cardTypeBarcodeNumberMandatory,
    cardTypeCardNumberEditable,
    cardTypeCardNumberMandatory,
    cardTypeDeletable,
    cardTypeActive,
    cardTypeCreatable,
    cardTypeRequestable,
    cardTypeHasBonusProgram,
    cardTypePrivatraEnabled,
    cardTypeSecurityExtensionDescription,
    cardTypeCreationHint,
    cardTypeCardNumberVisibility,
    cardTypeKeywords,
    cardTypeTags,
    cardTypeColorSchemePrimaryColor,
    cardTypeUniqueCardTypeAlreadyCreated,
    cardTypeFrontImageId,
    cardTypeFrontImageWidth,
    cardTypeFrontImageHeight,
    cardTypeFrontImageColor,
    cardTypeFrontImageUrlSmall,
    cardTypeFrontImageUrlMedium,
    cardTypeFrontImageUrlLarge,
    cardTypeFrontImageAuthenticationRequired,
    cardTypeBackImageId,
    cardTypeBackImageWidth,
    cardTypeBackImageHeight,
    cardTypeBackImageColor,
    cardTypeBackImageUrlSmall,
    cardTypeBackImageUrlMedium,
    cardTypeBackImageUrlLarge,
    cardTypeBackImageAuthenticationRequired,
    cardTypeSEDescriptionId,
    cardTypeSEDescriptionAuthType,
    cardTypeSEDescriptionAuthInfoText,
    cardTypeSEDescriptionAuthHelpText,
    cardTypeSEDescriptionPasswordEncryptPK,
    cardTypeRetailerHintsRetailerId,
    cardTypeRetailerHintsHasContact,
    cardTypeRetailerHintsHasStores,
    cardTypeRetailerHintsName,
    cardTypeRetailerHintsCheckoutReceiptScanEnabled,
    cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
    cardTypeRetailerHintsRetailerCity,
    cardTypeRetailerHintsExternalIds,
    cardTypeRetailerHintsLogoId,
    cardTypeRetailerHintsLogoWidth,
    cardTypeRetailerHintsLogoHeight,
    cardTypeRetaileHintsLogoColor,
    cardTypeRetailerHintsLogoUrlSmall,
    cardTypeRetailerHintsLogoUrlMedium,
    cardTypeRetailerHintsLogoUrlLarge,
    cardTypeRetailerHintsLogoAuthenticationRequired,
)
    }

    /**
     * Decodes rows the same way as getCard but is backed by GetCardsByTypeIdQuery, which has no
     * LIMIT. The Query can therefore yield any number of rows, including none, and the lambda runs
     * once per row.
     */
    fun <T : Any> getCardsByTypeId(
        cardtypeId: kotlin.String,
        cardTypeIndexId: kotlin.Long?,
        mapper: (
          publicId: kotlin.String,
          indexId: kotlin.Long?,
          type: kotlin.String,
          preinstalled: kotlin.Boolean,
          status: kotlin.String,
          customName: kotlin.String?,
          barcodeType: kotlin.String?,
          barcodeNumber: kotlin.String?,
          barcodeNumberScanned: kotlin.Boolean,
          cardNumber: kotlin.String?,
          notes: kotlin.String?,
          securityExtensionInfo: kotlin.String?,
          deactivationMessage: kotlin.String?,
          bonusPoints: kotlin.Long?,
          bonusPointsSyncDate: kotlin.String?,
          cardFrontImageId: kotlin.String?,
          cardFrontImageWidth: kotlin.Long?,
          cardFrontImageHeight: kotlin.Long?,
          cardFrontImageColor: kotlin.String?,
          cardFrontImageUrlSmall: kotlin.String?,
          cardFrontImageUrlMedium: kotlin.String?,
          cardFrontImageUrlLarge: kotlin.String?,
          cardFrontImageAuthenticationRequired: kotlin.Boolean?,
          cardBackImageId: kotlin.String?,
          cardBackImageWidth: kotlin.Long?,
          cardBackImageHeight: kotlin.Long?,
          cardBackImageColor: kotlin.String?,
          cardBackImageUrlSmall: kotlin.String?,
          cardBackImageUrlMedium: kotlin.String?,
          cardBackImageUrlLarge: kotlin.String?,
          cardBackImageAuthenticationRequired: kotlin.Boolean?,
          cardtypeId: kotlin.String,
          cardTypeIndexId: kotlin.Long?,
          cardtypeFrontImageEditable: kotlin.Boolean,
          cardtypeFrontImageMandatory: kotlin.Boolean,
          cardtypeBackImageEditable: kotlin.Boolean,
          cardtypeBackImageMandatory: kotlin.Boolean,
          cardTypeName: kotlin.String,
          cardTypeType: kotlin.String,
          cartTypeNameEditable: kotlin.Boolean,
          cardTypeBarcodeType: kotlin.String?,
          cardTypeBarcodeTypeEditable: kotlin.Boolean,
          cardTypeBarcodeNumberEditable: kotlin.Boolean,
          cardTypeBarcodeNumberMandatory: kotlin.Boolean,
          cardTypeCardNumberEditable: kotlin.Boolean,
          cardTypeCardNumberMandatory: kotlin.Boolean,
          cardTypeDeletable: kotlin.Boolean,
          cardTypeActive: kotlin.Boolean,
          cardTypeCreatable: kotlin.Boolean,
          cardTypeRequestable: kotlin.Boolean,
          cardTypeHasBonusProgram: kotlin.Boolean,
          cardTypePrivatraEnabled: kotlin.Boolean,
          cardTypeSecurityExtensionDescription: kotlin.String?,
          cardTypeCreationHint: kotlin.String?,
          cardTypeCardNumberVisibility: kotlin.String,
          cardTypeKeywords: kotlin.collections.List<kotlin.String>?,
          cardTypeTags: kotlin.collections.List<kotlin.String>?,
          cardTypeColorSchemePrimaryColor: kotlin.String?,
          cardTypeUniqueCardTypeAlreadyCreated: kotlin.Boolean,
          cardTypeFrontImageId: kotlin.String?,
          cardTypeFrontImageWidth: kotlin.Long?,
          cardTypeFrontImageHeight: kotlin.Long?,
          cardTypeFrontImageColor: kotlin.String?,
          cardTypeFrontImageUrlSmall: kotlin.String?,
          cardTypeFrontImageUrlMedium: kotlin.String?,
          cardTypeFrontImageUrlLarge: kotlin.String?,
          cardTypeFrontImageAuthenticationRequired: kotlin.Boolean?,
          cardTypeBackImageId: kotlin.String?,
          cardTypeBackImageWidth: kotlin.Long?,
          cardTypeBackImageHeight: kotlin.Long?,
          cardTypeBackImageColor: kotlin.String?,
          cardTypeBackImageUrlSmall: kotlin.String?,
          cardTypeBackImageUrlMedium: kotlin.String?,
          cardTypeBackImageUrlLarge: kotlin.String?,
          cardTypeBackImageAuthenticationRequired: kotlin.Boolean?,
          cardTypeSEDescriptionId: kotlin.String?,
          cardTypeSEDescriptionAuthType: kotlin.String?,
          cardTypeSEDescriptionAuthInfoText: kotlin.String?,
          cardTypeSEDescriptionAuthHelpText: kotlin.String?,
          cardTypeSEDescriptionPasswordEncryptPK: kotlin.String?,
          cardTypeRetailerHintsRetailerId: kotlin.String?,
          cardTypeRetailerHintsHasContact: kotlin.Boolean?,
          cardTypeRetailerHintsHasStores: kotlin.Boolean?,
          cardTypeRetailerHintsName: kotlin.String?,
          cardTypeRetailerHintsCheckoutReceiptScanEnabled: kotlin.Boolean?,
          cardTypeRetailerHintsRetailerColorSchemePrimaryColor: kotlin.String?,
          cardTypeRetailerHintsRetailerCity: kotlin.String?,
          cardTypeRetailerHintsExternalIds: kotlin.collections.Map<kotlin.String, kotlin.String>?,
          cardTypeRetailerHintsLogoId: kotlin.String?,
          cardTypeRetailerHintsLogoWidth: kotlin.Long?,
          cardTypeRetailerHintsLogoHeight: kotlin.Long?,
          cardTypeRetaileHintsLogoColor: kotlin.String?,
          cardTypeRetailerHintsLogoUrlSmall: kotlin.String?,
          cardTypeRetailerHintsLogoUrlMedium: kotlin.String?,
          cardTypeRetailerHintsLogoUrlLarge: kotlin.String?,
          cardTypeRetailerHintsLogoAuthenticationRequired: kotlin.Boolean?,
        ) -> T,
    ): app.cash.sqldelight.Query<T> = GetCardsByTypeIdQuery<T>(cardtypeId, cardTypeIndexId) { cursor ->
      val publicId = cursor.getString(0)!!
      // Each row is decoded on its own. A NULL in a required column of any one row throws while
      // that row is mapped, which aborts the whole result, not only that row.
      val indexId = cursor.getLong(1)
      val type = cursor.getString(2)!!
      val preinstalled = cursor.getBoolean(3)!!
      val status = cursor.getString(4)!!
      val customName = cursor.getString(5)
      val barcodeType = cursor.getString(6)
      val barcodeNumber = cursor.getString(7)
      val barcodeNumberScanned = cursor.getBoolean(8)!!
      val cardNumber = cursor.getString(9)
      val notes = cursor.getString(10)
      val securityExtensionInfo = cursor.getString(11)
      val deactivationMessage = cursor.getString(12)
      val bonusPoints = cursor.getLong(13)
      val bonusPointsSyncDate = cursor.getString(14)
      val cardFrontImageId = cursor.getString(15)
      val cardFrontImageWidth = cursor.getLong(16)
      val cardFrontImageHeight = cursor.getLong(17)
      val cardFrontImageColor = cursor.getString(18)
      val cardFrontImageUrlSmall = cursor.getString(19)
      val cardFrontImageUrlMedium = cursor.getString(20)
      val cardFrontImageUrlLarge = cursor.getString(21)
      val cardFrontImageAuthenticationRequired = cursor.getBoolean(22)
      val cardBackImageId = cursor.getString(23)
      val cardBackImageWidth = cursor.getLong(24)
      val cardBackImageHeight = cursor.getLong(25)
      val cardBackImageColor = cursor.getString(26)
      val cardBackImageUrlSmall = cursor.getString(27)
      val cardBackImageUrlMedium = cursor.getString(28)
      val cardBackImageUrlLarge = cursor.getString(29)
      val cardBackImageAuthenticationRequired = cursor.getBoolean(30)
      // cardtypeId_ and cardTypeIndexId_ have a trailing underscore because this function's
      // parameters already use those names. Without it, the column value would shadow the argument
      // inside the lambda.
      val cardtypeId_ = cursor.getString(31)!!
      // This value comes from the row, not from the argument. A row found through the cardtypeId
      // match can carry a different cardTypeIndexId than the one that was passed in.
      val cardTypeIndexId_ = cursor.getLong(32)
      val cardtypeFrontImageEditable = cursor.getBoolean(33)!!
      val cardtypeFrontImageMandatory = cursor.getBoolean(34)!!
      val cardtypeBackImageEditable = cursor.getBoolean(35)!!
      val cardtypeBackImageMandatory = cursor.getBoolean(36)!!
      val cardTypeName = cursor.getString(37)!!
      val cardTypeType = cursor.getString(38)!!
      val cartTypeNameEditable = cursor.getBoolean(39)!!
      val cardTypeBarcodeType = cursor.getString(40)
      val cardTypeBarcodeTypeEditable = cursor.getBoolean(41)!!
      val cardTypeBarcodeNumberEditable = cursor.getBoolean(42)!!
      val cardTypeBarcodeNumberMandatory = cursor.getBoolean(43)!!
      val cardTypeCardNumberEditable = cursor.getBoolean(44)!!
      val cardTypeCardNumberMandatory = cursor.getBoolean(45)!!
      val cardTypeDeletable = cursor.getBoolean(46)!!
      val cardTypeActive = cursor.getBoolean(47)!!
      val cardTypeCreatable = cursor.getBoolean(48)!!
      val cardTypeRequestable = cursor.getBoolean(49)!!
      val cardTypeHasBonusProgram = cursor.getBoolean(50)!!
      val cardTypePrivatraEnabled = cursor.getBoolean(51)!!
      val cardTypeSecurityExtensionDescription = cursor.getString(52)
      val cardTypeCreationHint = cursor.getString(53)
      val cardTypeCardNumberVisibility = cursor.getString(54)!!
      // Both list decoders, and the map decoder at index 87, run again for every returned row, so
      // their cost grows with the number of cards of the type.
      val cardTypeKeywords = cursor.getString(55)?.let {
            CardTypeTblAdapter.keywordsAdapter.decode(it)
          }
      val cardTypeTags = cursor.getString(56)?.let {
            CardTypeTblAdapter.tagsAdapter.decode(it)
          }
      val cardTypeColorSchemePrimaryColor = cursor.getString(57)
      // As in getCard, this flag is the last required read. Everything after it tolerates NULL.
      val cardTypeUniqueCardTypeAlreadyCreated = cursor.getBoolean(58)!!
      val cardTypeFrontImageId = cursor.getString(59)
      val cardTypeFrontImageWidth = cursor.getLong(60)
      val cardTypeFrontImageHeight = cursor.getLong(61)
      val cardTypeFrontImageColor = cursor.getString(62)
      val cardTypeFrontImageUrlSmall = cursor.getString(63)
      val cardTypeFrontImageUrlMedium = cursor.getString(64)
      val cardTypeFrontImageUrlLarge = cursor.getString(65)
      val cardTypeFrontImageAuthenticationRequired = cursor.getBoolean(66)
      val cardTypeBackImageId = cursor.getString(67)
      val cardTypeBackImageWidth = cursor.getLong(68)
      val cardTypeBackImageHeight = cursor.getLong(69)
      val cardTypeBackImageColor = cursor.getString(70)
      val cardTypeBackImageUrlSmall = cursor.getString(71)
      val cardTypeBackImageUrlMedium = cursor.getString(72)
      val cardTypeBackImageUrlLarge = cursor.getString(73)
      val cardTypeBackImageAuthenticationRequired = cursor.getBoolean(74)
      val cardTypeSEDescriptionId = cursor.getString(75)
      val cardTypeSEDescriptionAuthType = cursor.getString(76)
      val cardTypeSEDescriptionAuthInfoText = cursor.getString(77)
      val cardTypeSEDescriptionAuthHelpText = cursor.getString(78)
      val cardTypeSEDescriptionPasswordEncryptPK = cursor.getString(79)
      val cardTypeRetailerHintsRetailerId = cursor.getString(80)
      val cardTypeRetailerHintsHasContact = cursor.getBoolean(81)
      val cardTypeRetailerHintsHasStores = cursor.getBoolean(82)
      val cardTypeRetailerHintsName = cursor.getString(83)
      val cardTypeRetailerHintsCheckoutReceiptScanEnabled = cursor.getBoolean(84)
      val cardTypeRetailerHintsRetailerColorSchemePrimaryColor = cursor.getString(85)
      val cardTypeRetailerHintsRetailerCity = cursor.getString(86)
      val cardTypeRetailerHintsExternalIds = cursor.getString(87)?.let {
            RetailerHintsTblAdapter.externalIdsAdapter.decode(it)
          }
      val cardTypeRetailerHintsLogoId = cursor.getString(88)
      val cardTypeRetailerHintsLogoWidth = cursor.getLong(89)
      val cardTypeRetailerHintsLogoHeight = cursor.getLong(90)
      val cardTypeRetaileHintsLogoColor = cursor.getString(91)
      val cardTypeRetailerHintsLogoUrlSmall = cursor.getString(92)
      val cardTypeRetailerHintsLogoUrlMedium = cursor.getString(93)
      val cardTypeRetailerHintsLogoUrlLarge = cursor.getString(94)
      val cardTypeRetailerHintsLogoAuthenticationRequired = cursor.getBoolean(95)
      // The two underscored values are passed in the cardtypeId and cardTypeIndexId slots, so the
      // mapper sees the row's values and not the search keys.
      mapper(
      	publicId,
      	indexId,
      	type,
      	preinstalled,
      	status,
      	customName,
      	barcodeType,
      	barcodeNumber,
      	barcodeNumberScanned,
      	cardNumber,
      	notes,
      	securityExtensionInfo,
      	deactivationMessage,
      	bonusPoints,
      	bonusPointsSyncDate,
      	cardFrontImageId,
      	cardFrontImageWidth,
      	cardFrontImageHeight,
      	cardFrontImageColor,
      	cardFrontImageUrlSmall,
      	cardFrontImageUrlMedium,
      	cardFrontImageUrlLarge,
      	cardFrontImageAuthenticationRequired,
      	cardBackImageId,
      	cardBackImageWidth,
      	cardBackImageHeight,
      	cardBackImageColor,
      	cardBackImageUrlSmall,
      	cardBackImageUrlMedium,
      	cardBackImageUrlLarge,
      	cardBackImageAuthenticationRequired,
      	cardtypeId_,
      	cardTypeIndexId_,
      	cardtypeFrontImageEditable,
      	cardtypeFrontImageMandatory,
      	cardtypeBackImageEditable,
      	cardtypeBackImageMandatory,
      	cardTypeName,
      	cardTypeType,
      	cartTypeNameEditable,
      	cardTypeBarcodeType,
      	cardTypeBarcodeTypeEditable,
      	cardTypeBarcodeNumberEditable,
      	cardTypeBarcodeNumberMandatory,
      	cardTypeCardNumberEditable,
      	cardTypeCardNumberMandatory,
      	cardTypeDeletable,
      	cardTypeActive,
      	cardTypeCreatable,
      	cardTypeRequestable,
      	cardTypeHasBonusProgram,
      	cardTypePrivatraEnabled,
      	cardTypeSecurityExtensionDescription,
      	cardTypeCreationHint,
      	cardTypeCardNumberVisibility,
      	cardTypeKeywords,
      	cardTypeTags,
      	cardTypeColorSchemePrimaryColor,
      	cardTypeUniqueCardTypeAlreadyCreated,
      	cardTypeFrontImageId,
      	cardTypeFrontImageWidth,
      	cardTypeFrontImageHeight,
      	cardTypeFrontImageColor,
      	cardTypeFrontImageUrlSmall,
      	cardTypeFrontImageUrlMedium,
      	cardTypeFrontImageUrlLarge,
      	cardTypeFrontImageAuthenticationRequired,
      	cardTypeBackImageId,
      	cardTypeBackImageWidth,
      	cardTypeBackImageHeight,
      	cardTypeBackImageColor,
      	cardTypeBackImageUrlSmall,
      	cardTypeBackImageUrlMedium,
      	cardTypeBackImageUrlLarge,
      	cardTypeBackImageAuthenticationRequired,
      	cardTypeSEDescriptionId,
      	cardTypeSEDescriptionAuthType,
      	cardTypeSEDescriptionAuthInfoText,
      	cardTypeSEDescriptionAuthHelpText,
      	cardTypeSEDescriptionPasswordEncryptPK,
      	cardTypeRetailerHintsRetailerId,
      	cardTypeRetailerHintsHasContact,
      	cardTypeRetailerHintsHasStores,
      	cardTypeRetailerHintsName,
      	cardTypeRetailerHintsCheckoutReceiptScanEnabled,
      	cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
      	cardTypeRetailerHintsRetailerCity,
      	cardTypeRetailerHintsExternalIds,
      	cardTypeRetailerHintsLogoId,
      	cardTypeRetailerHintsLogoWidth,
      	cardTypeRetailerHintsLogoHeight,
      	cardTypeRetaileHintsLogoColor,
      	cardTypeRetailerHintsLogoUrlSmall,
      	cardTypeRetailerHintsLogoUrlMedium,
      	cardTypeRetailerHintsLogoUrlLarge,
      	cardTypeRetailerHintsLogoAuthenticationRequired)
    }

    /**
     * CardTblView form of getCardsByTypeId. Here the type's column values arrive as cardtypeId_
     * and cardTypeIndexId_, while the function parameters keep their plain names and are used only
     * to build the query.
     */
    fun getCardsByTypeId(
        cardtypeId: kotlin.String,
        cardTypeIndexId: kotlin.Long?,
    ): app.cash.sqldelight.Query<CardTblView> = getCardsByTypeId<CardTblView>(
        cardtypeId,
        cardTypeIndexId,
    ) { publicId, indexId, type, preinstalled, status, customName, barcodeType, barcodeNumber,
        barcodeNumberScanned, cardNumber, notes, securityExtensionInfo, deactivationMessage,
        bonusPoints, bonusPointsSyncDate, cardFrontImageId, cardFrontImageWidth,
        cardFrontImageHeight, cardFrontImageColor, cardFrontImageUrlSmall,
        cardFrontImageUrlMedium, cardFrontImageUrlLarge,
        cardFrontImageAuthenticationRequired, cardBackImageId, cardBackImageWidth,
        cardBackImageHeight, cardBackImageColor, cardBackImageUrlSmall, cardBackImageUrlMedium,
        cardBackImageUrlLarge, cardBackImageAuthenticationRequired, cardtypeId_, cardTypeIndexId_,
        cardtypeFrontImageEditable, cardtypeFrontImageMandatory, cardtypeBackImageEditable,
        cardtypeBackImageMandatory, cardTypeName, cardTypeType, cartTypeNameEditable,
        cardTypeBarcodeType, cardTypeBarcodeTypeEditable, cardTypeBarcodeNumberEditable,
        cardTypeBarcodeNumberMandatory, cardTypeCardNumberEditable,
        cardTypeCardNumberMandatory, cardTypeDeletable, cardTypeActive, cardTypeCreatable,
        cardTypeRequestable, cardTypeHasBonusProgram, cardTypePrivatraEnabled,
        cardTypeSecurityExtensionDescription, cardTypeCreationHint,
        cardTypeCardNumberVisibility, cardTypeKeywords, cardTypeTags,
        cardTypeColorSchemePrimaryColor, cardTypeUniqueCardTypeAlreadyCreated,
        cardTypeFrontImageId, cardTypeFrontImageWidth, cardTypeFrontImageHeight,
        cardTypeFrontImageColor, cardTypeFrontImageUrlSmall, cardTypeFrontImageUrlMedium,
        cardTypeFrontImageUrlLarge, cardTypeFrontImageAuthenticationRequired,
        cardTypeBackImageId, cardTypeBackImageWidth, cardTypeBackImageHeight,
        cardTypeBackImageColor, cardTypeBackImageUrlSmall, cardTypeBackImageUrlMedium,
        cardTypeBackImageUrlLarge, cardTypeBackImageAuthenticationRequired,
        cardTypeSEDescriptionId, cardTypeSEDescriptionAuthType,
        cardTypeSEDescriptionAuthInfoText, cardTypeSEDescriptionAuthHelpText,
        cardTypeSEDescriptionPasswordEncryptPK, cardTypeRetailerHintsRetailerId,
        cardTypeRetailerHintsHasContact, cardTypeRetailerHintsHasStores,
        cardTypeRetailerHintsName, cardTypeRetailerHintsCheckoutReceiptScanEnabled,
        cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
        cardTypeRetailerHintsRetailerCity,
        cardTypeRetailerHintsExternalIds, cardTypeRetailerHintsLogoId,
        cardTypeRetailerHintsLogoWidth, cardTypeRetailerHintsLogoHeight,
        cardTypeRetaileHintsLogoColor, cardTypeRetailerHintsLogoUrlSmall,
        cardTypeRetailerHintsLogoUrlMedium, cardTypeRetailerHintsLogoUrlLarge,
        cardTypeRetailerHintsLogoAuthenticationRequired,
        ->
        CardTblView(
    publicId,
    indexId,
    type,
    preinstalled,
    status,
    customName,
    barcodeType,
    barcodeNumber,
    barcodeNumberScanned,
    cardNumber,
    notes,
    securityExtensionInfo,
    deactivationMessage,
    bonusPoints,
    bonusPointsSyncDate,
    cardFrontImageId,
    cardFrontImageWidth,
    cardFrontImageHeight,
    cardFrontImageColor,
    cardFrontImageUrlSmall,
    cardFrontImageUrlMedium,
    cardFrontImageUrlLarge,
    cardFrontImageAuthenticationRequired,
    cardBackImageId,
    cardBackImageWidth,
    cardBackImageHeight,
    cardBackImageColor,
    cardBackImageUrlSmall,
    cardBackImageUrlMedium,
    cardBackImageUrlLarge,
    cardBackImageAuthenticationRequired,
    cardtypeId_,
    cardTypeIndexId_,
    cardtypeFrontImageEditable,
    cardtypeFrontImageMandatory,
    cardtypeBackImageEditable,
    cardtypeBackImageMandatory,
    cardTypeName,
    cardTypeType,
    cartTypeNameEditable,
    cardTypeBarcodeType,
    cardTypeBarcodeTypeEditable,
    cardTypeBarcodeNumberEditable,
    cardTypeBarcodeNumberMandatory,
    cardTypeCardNumberEditable,
    cardTypeCardNumberMandatory,
    cardTypeDeletable,
    cardTypeActive,
    cardTypeCreatable,
    cardTypeRequestable,
    cardTypeHasBonusProgram,
    cardTypePrivatraEnabled,
    cardTypeSecurityExtensionDescription,
    cardTypeCreationHint,
    cardTypeCardNumberVisibility,
    cardTypeKeywords,
    cardTypeTags,
    cardTypeColorSchemePrimaryColor,
    cardTypeUniqueCardTypeAlreadyCreated,
    cardTypeFrontImageId,
    cardTypeFrontImageWidth,
    cardTypeFrontImageHeight,
    cardTypeFrontImageColor,
    cardTypeFrontImageUrlSmall,
    cardTypeFrontImageUrlMedium,
    cardTypeFrontImageUrlLarge,
    cardTypeFrontImageAuthenticationRequired,
    cardTypeBackImageId,
    cardTypeBackImageWidth,
    cardTypeBackImageHeight,
    cardTypeBackImageColor,
    cardTypeBackImageUrlSmall,
    cardTypeBackImageUrlMedium,
    cardTypeBackImageUrlLarge,
    cardTypeBackImageAuthenticationRequired,
    cardTypeSEDescriptionId,
    cardTypeSEDescriptionAuthType,
    cardTypeSEDescriptionAuthInfoText,
    cardTypeSEDescriptionAuthHelpText,
    cardTypeSEDescriptionPasswordEncryptPK,
    cardTypeRetailerHintsRetailerId,
    cardTypeRetailerHintsHasContact,
    cardTypeRetailerHintsHasStores,
    cardTypeRetailerHintsName,
    cardTypeRetailerHintsCheckoutReceiptScanEnabled,
    cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
    cardTypeRetailerHintsRetailerCity,
    cardTypeRetailerHintsExternalIds,
    cardTypeRetailerHintsLogoId,
    cardTypeRetailerHintsLogoWidth,
    cardTypeRetailerHintsLogoHeight,
    cardTypeRetaileHintsLogoColor,
    cardTypeRetailerHintsLogoUrlSmall,
    cardTypeRetailerHintsLogoUrlMedium,
    cardTypeRetailerHintsLogoUrlLarge,
    cardTypeRetailerHintsLogoAuthenticationRequired,
)
    }

    /**
     * getCards binds no arguments, so it uses SQLDelight's Query factory with fixed SQL text, the
     * five tables to listen on, and the driver, instead of a dedicated inner class. That table
     * list decides when a live result re-runs, and it names the same five tables as GetCardQuery's
     * listeners. The SQL reads every row of CardTblView with no WHERE, no ORDER BY and no LIMIT.
     * The strings "Card.sq" and "getCards" are passed as the file and query labels.
     */
    fun <T : Any> getCards(
        mapper: (
          publicId: kotlin.String,
          indexId: kotlin.Long?,
          type: kotlin.String,
          preinstalled: kotlin.Boolean,
          status: kotlin.String,
          customName: kotlin.String?,
          barcodeType: kotlin.String?,
          barcodeNumber: kotlin.String?,
          barcodeNumberScanned: kotlin.Boolean,
          cardNumber: kotlin.String?,
          notes: kotlin.String?,
          securityExtensionInfo: kotlin.String?,
          deactivationMessage: kotlin.String?,
          bonusPoints: kotlin.Long?,
          bonusPointsSyncDate: kotlin.String?,
          cardFrontImageId: kotlin.String?,
          cardFrontImageWidth: kotlin.Long?,
          cardFrontImageHeight: kotlin.Long?,
          cardFrontImageColor: kotlin.String?,
          cardFrontImageUrlSmall: kotlin.String?,
          cardFrontImageUrlMedium: kotlin.String?,
          cardFrontImageUrlLarge: kotlin.String?,
          cardFrontImageAuthenticationRequired: kotlin.Boolean?,
          cardBackImageId: kotlin.String?,
          cardBackImageWidth: kotlin.Long?,
          cardBackImageHeight: kotlin.Long?,
          cardBackImageColor: kotlin.String?,
          cardBackImageUrlSmall: kotlin.String?,
          cardBackImageUrlMedium: kotlin.String?,
          cardBackImageUrlLarge: kotlin.String?,
          cardBackImageAuthenticationRequired: kotlin.Boolean?,
          cardtypeId: kotlin.String,
          cardTypeIndexId: kotlin.Long?,
          cardtypeFrontImageEditable: kotlin.Boolean,
          cardtypeFrontImageMandatory: kotlin.Boolean,
          cardtypeBackImageEditable: kotlin.Boolean,
          cardtypeBackImageMandatory: kotlin.Boolean,
          cardTypeName: kotlin.String,
          cardTypeType: kotlin.String,
          cartTypeNameEditable: kotlin.Boolean,
          cardTypeBarcodeType: kotlin.String?,
          cardTypeBarcodeTypeEditable: kotlin.Boolean,
          cardTypeBarcodeNumberEditable: kotlin.Boolean,
          cardTypeBarcodeNumberMandatory: kotlin.Boolean,
          cardTypeCardNumberEditable: kotlin.Boolean,
          cardTypeCardNumberMandatory: kotlin.Boolean,
          cardTypeDeletable: kotlin.Boolean,
          cardTypeActive: kotlin.Boolean,
          cardTypeCreatable: kotlin.Boolean,
          cardTypeRequestable: kotlin.Boolean,
          cardTypeHasBonusProgram: kotlin.Boolean,
          cardTypePrivatraEnabled: kotlin.Boolean,
          cardTypeSecurityExtensionDescription: kotlin.String?,
          cardTypeCreationHint: kotlin.String?,
          cardTypeCardNumberVisibility: kotlin.String,
          cardTypeKeywords: kotlin.collections.List<kotlin.String>?,
          cardTypeTags: kotlin.collections.List<kotlin.String>?,
          cardTypeColorSchemePrimaryColor: kotlin.String?,
          cardTypeUniqueCardTypeAlreadyCreated: kotlin.Boolean,
          cardTypeFrontImageId: kotlin.String?,
          cardTypeFrontImageWidth: kotlin.Long?,
          cardTypeFrontImageHeight: kotlin.Long?,
          cardTypeFrontImageColor: kotlin.String?,
          cardTypeFrontImageUrlSmall: kotlin.String?,
          cardTypeFrontImageUrlMedium: kotlin.String?,
          cardTypeFrontImageUrlLarge: kotlin.String?,
          cardTypeFrontImageAuthenticationRequired: kotlin.Boolean?,
          cardTypeBackImageId: kotlin.String?,
          cardTypeBackImageWidth: kotlin.Long?,
          cardTypeBackImageHeight: kotlin.Long?,
          cardTypeBackImageColor: kotlin.String?,
          cardTypeBackImageUrlSmall: kotlin.String?,
          cardTypeBackImageUrlMedium: kotlin.String?,
          cardTypeBackImageUrlLarge: kotlin.String?,
          cardTypeBackImageAuthenticationRequired: kotlin.Boolean?,
          cardTypeSEDescriptionId: kotlin.String?,
          cardTypeSEDescriptionAuthType: kotlin.String?,
          cardTypeSEDescriptionAuthInfoText: kotlin.String?,
          cardTypeSEDescriptionAuthHelpText: kotlin.String?,
          cardTypeSEDescriptionPasswordEncryptPK: kotlin.String?,
          cardTypeRetailerHintsRetailerId: kotlin.String?,
          cardTypeRetailerHintsHasContact: kotlin.Boolean?,
          cardTypeRetailerHintsHasStores: kotlin.Boolean?,
          cardTypeRetailerHintsName: kotlin.String?,
          cardTypeRetailerHintsCheckoutReceiptScanEnabled: kotlin.Boolean?,
          cardTypeRetailerHintsRetailerColorSchemePrimaryColor: kotlin.String?,
          cardTypeRetailerHintsRetailerCity: kotlin.String?,
          cardTypeRetailerHintsExternalIds: kotlin.collections.Map<kotlin.String, kotlin.String>?,
          cardTypeRetailerHintsLogoId: kotlin.String?,
          cardTypeRetailerHintsLogoWidth: kotlin.Long?,
          cardTypeRetailerHintsLogoHeight: kotlin.Long?,
          cardTypeRetaileHintsLogoColor: kotlin.String?,
          cardTypeRetailerHintsLogoUrlSmall: kotlin.String?,
          cardTypeRetailerHintsLogoUrlMedium: kotlin.String?,
          cardTypeRetailerHintsLogoUrlLarge: kotlin.String?,
          cardTypeRetailerHintsLogoAuthenticationRequired: kotlin.Boolean?,
        ) -> T,
    ): app.cash.sqldelight.Query<T> = app.cash.sqldelight.Query(353514273, arrayOf(
      "CardTbl",
      "ImageTbl",
      "CardTypeTbl",
      "SecurityExtensionDescriptionTbl",
      "RetailerHintsTbl"
    ), driver, "Card.sq", "getCards", "SELECT CardTblView.publicId, CardTblView.indexId, CardTblView.type, CardTblView.preinstalled, CardTblView.status, CardTblView.customName, CardTblView.barcodeType, CardTblView.barcodeNumber, CardTblView.barcodeNumberScanned, CardTblView.cardNumber, CardTblView.notes, CardTblView.securityExtensionInfo, CardTblView.deactivationMessage, CardTblView.bonusPoints, CardTblView.bonusPointsSyncDate, CardTblView.cardFrontImageId, CardTblView.cardFrontImageWidth, CardTblView.cardFrontImageHeight, CardTblView.cardFrontImageColor, CardTblView.cardFrontImageUrlSmall, CardTblView.cardFrontImageUrlMedium, CardTblView.cardFrontImageUrlLarge, CardTblView.cardFrontImageAuthenticationRequired, CardTblView.cardBackImageId, CardTblView.cardBackImageWidth, CardTblView.cardBackImageHeight, CardTblView.cardBackImageColor, CardTblView.cardBackImageUrlSmall, CardTblView.cardBackImageUrlMedium, CardTblView.cardBackImageUrlLarge, CardTblView.cardBackImageAuthenticationRequired, CardTblView.cardtypeId, CardTblView.cardTypeIndexId, CardTblView.cardtypeFrontImageEditable, CardTblView.cardtypeFrontImageMandatory, CardTblView.cardtypeBackImageEditable, CardTblView.cardtypeBackImageMandatory, CardTblView.cardTypeName, CardTblView.cardTypeType, CardTblView.cartTypeNameEditable, CardTblView.cardTypeBarcodeType, CardTblView.cardTypeBarcodeTypeEditable, CardTblView.cardTypeBarcodeNumberEditable, CardTblView.cardTypeBarcodeNumberMandatory, CardTblView.cardTypeCardNumberEditable, CardTblView.cardTypeCardNumberMandatory, CardTblView.cardTypeDeletable, CardTblView.cardTypeActive, CardTblView.cardTypeCreatable, CardTblView.cardTypeRequestable, CardTblView.cardTypeHasBonusProgram, CardTblView.cardTypePrivatraEnabled, CardTblView.cardTypeSecurityExtensionDescription, CardTblView.cardTypeCreationHint, CardTblView.cardTypeCardNumberVisibility, CardTblView.cardTypeKeywords, CardTblView.cardTypeTags, CardTblView.cardTypeColorSchemePrimaryColor, CardTblView.cardTypeUniqueCardTypeAlreadyCreated, CardTblView.cardTypeFrontImageId, CardTblView.cardTypeFrontImageWidth, CardTblView.cardTypeFrontImageHeight, CardTblView.cardTypeFrontImageColor, CardTblView.cardTypeFrontImageUrlSmall, CardTblView.cardTypeFrontImageUrlMedium, CardTblView.cardTypeFrontImageUrlLarge, CardTblView.cardTypeFrontImageAuthenticationRequired, CardTblView.cardTypeBackImageId, CardTblView.cardTypeBackImageWidth, CardTblView.cardTypeBackImageHeight, CardTblView.cardTypeBackImageColor, CardTblView.cardTypeBackImageUrlSmall, CardTblView.cardTypeBackImageUrlMedium, CardTblView.cardTypeBackImageUrlLarge, CardTblView.cardTypeBackImageAuthenticationRequired, CardTblView.cardTypeSEDescriptionId, CardTblView.cardTypeSEDescriptionAuthType, CardTblView.cardTypeSEDescriptionAuthInfoText, CardTblView.cardTypeSEDescriptionAuthHelpText, CardTblView.cardTypeSEDescriptionPasswordEncryptPK, CardTblView.cardTypeRetailerHintsRetailerId, CardTblView.cardTypeRetailerHintsHasContact, CardTblView.cardTypeRetailerHintsHasStores, CardTblView.cardTypeRetailerHintsName, CardTblView.cardTypeRetailerHintsCheckoutReceiptScanEnabled, CardTblView.cardTypeRetailerHintsRetailerColorSchemePrimaryColor, CardTblView.cardTypeRetailerHintsRetailerCity, CardTblView.cardTypeRetailerHintsExternalIds, CardTblView.cardTypeRetailerHintsLogoId, CardTblView.cardTypeRetailerHintsLogoWidth, CardTblView.cardTypeRetailerHintsLogoHeight, CardTblView.cardTypeRetaileHintsLogoColor, CardTblView.cardTypeRetailerHintsLogoUrlSmall, CardTblView.cardTypeRetailerHintsLogoUrlMedium, CardTblView.cardTypeRetailerHintsLogoUrlLarge, CardTblView.cardTypeRetailerHintsLogoAuthenticationRequired FROM CardTblView") { cursor ->
      val publicId = cursor.getString(0)!!
      // The SELECT list above is the third copy of the column list, next to those in GetCardQuery
      // and GetCardsByTypeIdQuery. All three must keep the order these reads expect.
      val indexId = cursor.getLong(1)
      val type = cursor.getString(2)!!
      val preinstalled = cursor.getBoolean(3)!!
      val status = cursor.getString(4)!!
      val customName = cursor.getString(5)
      val barcodeType = cursor.getString(6)
      val barcodeNumber = cursor.getString(7)
      val barcodeNumberScanned = cursor.getBoolean(8)!!
      val cardNumber = cursor.getString(9)
      val notes = cursor.getString(10)
      val securityExtensionInfo = cursor.getString(11)
      val deactivationMessage = cursor.getString(12)
      val bonusPoints = cursor.getLong(13)
      val bonusPointsSyncDate = cursor.getString(14)
      val cardFrontImageId = cursor.getString(15)
      val cardFrontImageWidth = cursor.getLong(16)
      val cardFrontImageHeight = cursor.getLong(17)
      val cardFrontImageColor = cursor.getString(18)
      val cardFrontImageUrlSmall = cursor.getString(19)
      val cardFrontImageUrlMedium = cursor.getString(20)
      val cardFrontImageUrlLarge = cursor.getString(21)
      val cardFrontImageAuthenticationRequired = cursor.getBoolean(22)
      val cardBackImageId = cursor.getString(23)
      val cardBackImageWidth = cursor.getLong(24)
      val cardBackImageHeight = cursor.getLong(25)
      val cardBackImageColor = cursor.getString(26)
      val cardBackImageUrlSmall = cursor.getString(27)
      val cardBackImageUrlMedium = cursor.getString(28)
      val cardBackImageUrlLarge = cursor.getString(29)
      val cardBackImageAuthenticationRequired = cursor.getBoolean(30)
      // No underscore is needed here because getCards takes no parameters that this local could
      // shadow.
      val cardtypeId = cursor.getString(31)!!
      val cardTypeIndexId = cursor.getLong(32)
      val cardtypeFrontImageEditable = cursor.getBoolean(33)!!
      val cardtypeFrontImageMandatory = cursor.getBoolean(34)!!
      val cardtypeBackImageEditable = cursor.getBoolean(35)!!
      val cardtypeBackImageMandatory = cursor.getBoolean(36)!!
      val cardTypeName = cursor.getString(37)!!
      val cardTypeType = cursor.getString(38)!!
      val cartTypeNameEditable = cursor.getBoolean(39)!!
      val cardTypeBarcodeType = cursor.getString(40)
      val cardTypeBarcodeTypeEditable = cursor.getBoolean(41)!!
      val cardTypeBarcodeNumberEditable = cursor.getBoolean(42)!!
      val cardTypeBarcodeNumberMandatory = cursor.getBoolean(43)!!
      val cardTypeCardNumberEditable = cursor.getBoolean(44)!!
      val cardTypeCardNumberMandatory = cursor.getBoolean(45)!!
      val cardTypeDeletable = cursor.getBoolean(46)!!
      val cardTypeActive = cursor.getBoolean(47)!!
      val cardTypeCreatable = cursor.getBoolean(48)!!
      val cardTypeRequestable = cursor.getBoolean(49)!!
      val cardTypeHasBonusProgram = cursor.getBoolean(50)!!
      val cardTypePrivatraEnabled = cursor.getBoolean(51)!!
      val cardTypeSecurityExtensionDescription = cursor.getString(52)
      val cardTypeCreationHint = cursor.getString(53)
      val cardTypeCardNumberVisibility = cursor.getString(54)!!
      // The keywords decoding is the same as in the keyed lookups; a NULL column still yields
      // null.
      val cardTypeKeywords = cursor.getString(55)?.let {
            CardTypeTblAdapter.keywordsAdapter.decode(it)
          }
      val cardTypeTags = cursor.getString(56)?.let {
            CardTypeTblAdapter.tagsAdapter.decode(it)
          }
      val cardTypeColorSchemePrimaryColor = cursor.getString(57)
      val cardTypeUniqueCardTypeAlreadyCreated = cursor.getBoolean(58)!!
      val cardTypeFrontImageId = cursor.getString(59)
      val cardTypeFrontImageWidth = cursor.getLong(60)
      val cardTypeFrontImageHeight = cursor.getLong(61)
      val cardTypeFrontImageColor = cursor.getString(62)
      val cardTypeFrontImageUrlSmall = cursor.getString(63)
      val cardTypeFrontImageUrlMedium = cursor.getString(64)
      val cardTypeFrontImageUrlLarge = cursor.getString(65)
      val cardTypeFrontImageAuthenticationRequired = cursor.getBoolean(66)
      val cardTypeBackImageId = cursor.getString(67)
      val cardTypeBackImageWidth = cursor.getLong(68)
      val cardTypeBackImageHeight = cursor.getLong(69)
      val cardTypeBackImageColor = cursor.getString(70)
      val cardTypeBackImageUrlSmall = cursor.getString(71)
      val cardTypeBackImageUrlMedium = cursor.getString(72)
      val cardTypeBackImageUrlLarge = cursor.getString(73)
      val cardTypeBackImageAuthenticationRequired = cursor.getBoolean(74)
      val cardTypeSEDescriptionId = cursor.getString(75)
      val cardTypeSEDescriptionAuthType = cursor.getString(76)
      val cardTypeSEDescriptionAuthInfoText = cursor.getString(77)
      val cardTypeSEDescriptionAuthHelpText = cursor.getString(78)
      val cardTypeSEDescriptionPasswordEncryptPK = cursor.getString(79)
      val cardTypeRetailerHintsRetailerId = cursor.getString(80)
      val cardTypeRetailerHintsHasContact = cursor.getBoolean(81)
      val cardTypeRetailerHintsHasStores = cursor.getBoolean(82)
      val cardTypeRetailerHintsName = cursor.getString(83)
      val cardTypeRetailerHintsCheckoutReceiptScanEnabled = cursor.getBoolean(84)
      val cardTypeRetailerHintsRetailerColorSchemePrimaryColor = cursor.getString(85)
      val cardTypeRetailerHintsRetailerCity = cursor.getString(86)
      // externalIds is decoded with the same adapter and the same null rule as in the keyed
      // lookups.
      val cardTypeRetailerHintsExternalIds = cursor.getString(87)?.let {
            RetailerHintsTblAdapter.externalIdsAdapter.decode(it)
          }
      val cardTypeRetailerHintsLogoId = cursor.getString(88)
      val cardTypeRetailerHintsLogoWidth = cursor.getLong(89)
      val cardTypeRetailerHintsLogoHeight = cursor.getLong(90)
      val cardTypeRetaileHintsLogoColor = cursor.getString(91)
      val cardTypeRetailerHintsLogoUrlSmall = cursor.getString(92)
      val cardTypeRetailerHintsLogoUrlMedium = cursor.getString(93)
      val cardTypeRetailerHintsLogoUrlLarge = cursor.getString(94)
      val cardTypeRetailerHintsLogoAuthenticationRequired = cursor.getBoolean(95)
      // Same positional hand-off to the mapper as in the keyed lookups.
      mapper(
      	publicId,
      	indexId,
      	type,
      	preinstalled,
      	status,
      	customName,
      	barcodeType,
      	barcodeNumber,
      	barcodeNumberScanned,
      	cardNumber,
      	notes,
      	securityExtensionInfo,
      	deactivationMessage,
      	bonusPoints,
      	bonusPointsSyncDate,
      	cardFrontImageId,
      	cardFrontImageWidth,
      	cardFrontImageHeight,
      	cardFrontImageColor,
      	cardFrontImageUrlSmall,
      	cardFrontImageUrlMedium,
      	cardFrontImageUrlLarge,
      	cardFrontImageAuthenticationRequired,
      	cardBackImageId,
      	cardBackImageWidth,
      	cardBackImageHeight,
      	cardBackImageColor,
      	cardBackImageUrlSmall,
      	cardBackImageUrlMedium,
      	cardBackImageUrlLarge,
      	cardBackImageAuthenticationRequired,
      	cardtypeId,
      	cardTypeIndexId,
      	cardtypeFrontImageEditable,
      	cardtypeFrontImageMandatory,
      	cardtypeBackImageEditable,
      	cardtypeBackImageMandatory,
      	cardTypeName,
      	cardTypeType,
      	cartTypeNameEditable,
      	cardTypeBarcodeType,
      	cardTypeBarcodeTypeEditable,
      	cardTypeBarcodeNumberEditable,
      	cardTypeBarcodeNumberMandatory,
      	cardTypeCardNumberEditable,
      	cardTypeCardNumberMandatory,
      	cardTypeDeletable,
      	cardTypeActive,
      	cardTypeCreatable,
      	cardTypeRequestable,
      	cardTypeHasBonusProgram,
      	cardTypePrivatraEnabled,
      	cardTypeSecurityExtensionDescription,
      	cardTypeCreationHint,
      	cardTypeCardNumberVisibility,
      	cardTypeKeywords,
      	cardTypeTags,
      	cardTypeColorSchemePrimaryColor,
      	cardTypeUniqueCardTypeAlreadyCreated,
      	cardTypeFrontImageId,
      	cardTypeFrontImageWidth,
      	cardTypeFrontImageHeight,
      	cardTypeFrontImageColor,
      	cardTypeFrontImageUrlSmall,
      	cardTypeFrontImageUrlMedium,
      	cardTypeFrontImageUrlLarge,
      	cardTypeFrontImageAuthenticationRequired,
      	cardTypeBackImageId,
      	cardTypeBackImageWidth,
      	cardTypeBackImageHeight,
      	cardTypeBackImageColor,
      	cardTypeBackImageUrlSmall,
      	cardTypeBackImageUrlMedium,
      	cardTypeBackImageUrlLarge,
      	cardTypeBackImageAuthenticationRequired,
      	cardTypeSEDescriptionId,
      	cardTypeSEDescriptionAuthType,
      	cardTypeSEDescriptionAuthInfoText,
      	cardTypeSEDescriptionAuthHelpText,
      	cardTypeSEDescriptionPasswordEncryptPK,
      	cardTypeRetailerHintsRetailerId,
      	cardTypeRetailerHintsHasContact,
      	cardTypeRetailerHintsHasStores,
      	cardTypeRetailerHintsName,
      	cardTypeRetailerHintsCheckoutReceiptScanEnabled,
      	cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
      	cardTypeRetailerHintsRetailerCity,
      	cardTypeRetailerHintsExternalIds,
      	cardTypeRetailerHintsLogoId,
      	cardTypeRetailerHintsLogoWidth,
      	cardTypeRetailerHintsLogoHeight,
      	cardTypeRetaileHintsLogoColor,
      	cardTypeRetailerHintsLogoUrlSmall,
      	cardTypeRetailerHintsLogoUrlMedium,
      	cardTypeRetailerHintsLogoUrlLarge,
      	cardTypeRetailerHintsLogoAuthenticationRequired)
    }

    /**
     * Supplies the CardTblView constructor as the mapper. The comma before the arrow is a trailing
     * comma, which Kotlin accepts in lambda parameter lists.
     */
    fun getCards(): app.cash.sqldelight.Query<CardTblView> = getCards { publicId, indexId, type,
        preinstalled, status, customName, barcodeType, barcodeNumber, barcodeNumberScanned,
        cardNumber, notes, securityExtensionInfo, deactivationMessage, bonusPoints,
        bonusPointsSyncDate, cardFrontImageId, cardFrontImageWidth, cardFrontImageHeight,
        cardFrontImageColor, cardFrontImageUrlSmall, cardFrontImageUrlMedium,
        cardFrontImageUrlLarge, cardFrontImageAuthenticationRequired, cardBackImageId,
        cardBackImageWidth, cardBackImageHeight, cardBackImageColor, cardBackImageUrlSmall,
        cardBackImageUrlMedium, cardBackImageUrlLarge, cardBackImageAuthenticationRequired,
        cardtypeId, cardTypeIndexId, cardtypeFrontImageEditable, cardtypeFrontImageMandatory,
        cardtypeBackImageEditable, cardtypeBackImageMandatory, cardTypeName, cardTypeType,
        cartTypeNameEditable, cardTypeBarcodeType, cardTypeBarcodeTypeEditable,
        cardTypeBarcodeNumberEditable, cardTypeBarcodeNumberMandatory,
        cardTypeCardNumberEditable, cardTypeCardNumberMandatory, cardTypeDeletable,
        cardTypeActive, cardTypeCreatable, cardTypeRequestable, cardTypeHasBonusProgram,
        cardTypePrivatraEnabled, cardTypeSecurityExtensionDescription, cardTypeCreationHint,
        cardTypeCardNumberVisibility, cardTypeKeywords, cardTypeTags,
        cardTypeColorSchemePrimaryColor, cardTypeUniqueCardTypeAlreadyCreated,
        cardTypeFrontImageId, cardTypeFrontImageWidth, cardTypeFrontImageHeight,
        cardTypeFrontImageColor, cardTypeFrontImageUrlSmall, cardTypeFrontImageUrlMedium,
        cardTypeFrontImageUrlLarge, cardTypeFrontImageAuthenticationRequired,
        cardTypeBackImageId, cardTypeBackImageWidth, cardTypeBackImageHeight,
        cardTypeBackImageColor, cardTypeBackImageUrlSmall, cardTypeBackImageUrlMedium,
        cardTypeBackImageUrlLarge, cardTypeBackImageAuthenticationRequired,
        cardTypeSEDescriptionId, cardTypeSEDescriptionAuthType,
        cardTypeSEDescriptionAuthInfoText, cardTypeSEDescriptionAuthHelpText,
        cardTypeSEDescriptionPasswordEncryptPK, cardTypeRetailerHintsRetailerId,
        cardTypeRetailerHintsHasContact, cardTypeRetailerHintsHasStores,
        cardTypeRetailerHintsName, cardTypeRetailerHintsCheckoutReceiptScanEnabled,
        cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
        cardTypeRetailerHintsRetailerCity, cardTypeRetailerHintsExternalIds,
        cardTypeRetailerHintsLogoId, cardTypeRetailerHintsLogoWidth,
        cardTypeRetailerHintsLogoHeight, cardTypeRetaileHintsLogoColor,
        cardTypeRetailerHintsLogoUrlSmall, cardTypeRetailerHintsLogoUrlMedium,
        cardTypeRetailerHintsLogoUrlLarge,
        cardTypeRetailerHintsLogoAuthenticationRequired, ->
        CardTblView(
    publicId,
    indexId,
    type,
    preinstalled,
    status,
    customName,
    barcodeType,
    barcodeNumber,
    barcodeNumberScanned,
    cardNumber,
    notes,
    securityExtensionInfo,
    deactivationMessage,
    bonusPoints,
    bonusPointsSyncDate,
    cardFrontImageId,
    cardFrontImageWidth,
    cardFrontImageHeight,
    cardFrontImageColor,
    cardFrontImageUrlSmall,
    cardFrontImageUrlMedium,
    cardFrontImageUrlLarge,
    cardFrontImageAuthenticationRequired,
    cardBackImageId,
    cardBackImageWidth,
    cardBackImageHeight,
    cardBackImageColor,
    cardBackImageUrlSmall,
    cardBackImageUrlMedium,
    cardBackImageUrlLarge,
    cardBackImageAuthenticationRequired,
    cardtypeId,
    cardTypeIndexId,
    cardtypeFrontImageEditable,
    cardtypeFrontImageMandatory,
    cardtypeBackImageEditable,
    cardtypeBackImageMandatory,
    cardTypeName,
    cardTypeType,
    cartTypeNameEditable,
    cardTypeBarcodeType,
    cardTypeBarcodeTypeEditable,
    cardTypeBarcodeNumberEditable,
    cardTypeBarcodeNumberMandatory,
    cardTypeCardNumberEditable,
    cardTypeCardNumberMandatory,
    cardTypeDeletable,
    cardTypeActive,
    cardTypeCreatable,
    cardTypeRequestable,
    cardTypeHasBonusProgram,
    cardTypePrivatraEnabled,
    cardTypeSecurityExtensionDescription,
    cardTypeCreationHint,
    cardTypeCardNumberVisibility,
    cardTypeKeywords,
    cardTypeTags,
    cardTypeColorSchemePrimaryColor,
    cardTypeUniqueCardTypeAlreadyCreated,
    cardTypeFrontImageId,
    cardTypeFrontImageWidth,
    cardTypeFrontImageHeight,
    cardTypeFrontImageColor,
    cardTypeFrontImageUrlSmall,
    cardTypeFrontImageUrlMedium,
    cardTypeFrontImageUrlLarge,
    cardTypeFrontImageAuthenticationRequired,
    cardTypeBackImageId,
    cardTypeBackImageWidth,
    cardTypeBackImageHeight,
    cardTypeBackImageColor,
    cardTypeBackImageUrlSmall,
    cardTypeBackImageUrlMedium,
    cardTypeBackImageUrlLarge,
    cardTypeBackImageAuthenticationRequired,
    cardTypeSEDescriptionId,
    cardTypeSEDescriptionAuthType,
    cardTypeSEDescriptionAuthInfoText,
    cardTypeSEDescriptionAuthHelpText,
    cardTypeSEDescriptionPasswordEncryptPK,
    cardTypeRetailerHintsRetailerId,
    cardTypeRetailerHintsHasContact,
    cardTypeRetailerHintsHasStores,
    cardTypeRetailerHintsName,
    cardTypeRetailerHintsCheckoutReceiptScanEnabled,
    cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
    cardTypeRetailerHintsRetailerCity,
    cardTypeRetailerHintsExternalIds,
    cardTypeRetailerHintsLogoId,
    cardTypeRetailerHintsLogoWidth,
    cardTypeRetailerHintsLogoHeight,
    cardTypeRetaileHintsLogoColor,
    cardTypeRetailerHintsLogoUrlSmall,
    cardTypeRetailerHintsLogoUrlMedium,
    cardTypeRetailerHintsLogoUrlLarge,
    cardTypeRetailerHintsLogoAuthenticationRequired,
)
    }

    /**
     * @return true if a card references the given cardType, false if not.
     */
    fun hasCardTypeReferences(cardType: kotlin.String): app.cash.sqldelight.Query<kotlin.Boolean> = HasCardTypeReferencesQuery(cardType) { cursor ->
      cursor.getBoolean(0)!!
    }

    /**
     * @return true if images are referenced by a card (indicated by customFrontImage or
     * customBackImage column in [CardTbl]), false if not.
     */
    fun hasImageReferences(customFrontImage: kotlin.String?, customBackImage: kotlin.String?): app.cash.sqldelight.Query<kotlin.Boolean> = HasImageReferencesQuery(customFrontImage, customBackImage) { cursor ->
      cursor.getBoolean(0)!!
    }

    /**
     * Insert a card, replacing it if it exists.
     *
     * @param CardTbl Database representation of the card to insert.
     */
    fun insertOrReplace(CardTbl: CardTbl): app.cash.sqldelight.db.QueryResult<kotlin.Long> {
      // Runs the insert with 18 placeholders. The count argument must equal both the number of ?
      // marks and the number of bind calls below. Under SQLite's OR REPLACE, a row that conflicts
      // on a unique or primary key is deleted before the new row is inserted. Nothing is merged
      // from the old row: all 18 listed columns take their values from the passed CardTbl.
      val result = driver.execute(1291244708,
          """
          |INSERT OR REPLACE INTO CardTbl (publicId, indexId, type, customName, barcodeType, barcodeNumber, barcodeNumberScanned, cardNumber, notes, cardType, securityExtensionInfo, preinstalled, status, deactivationMessage, customFrontImage, customBackImage, bonusPoints, bonusPointsSyncDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
          """.trimMargin(), 18) {
            // Bind indexes are zero-based and follow the INSERT's column list, not the order of
            // the CardTbl properties. For example, cardType sits at 9 and preinstalled at 11.
            bindString(0, CardTbl.publicId)
            // bindLong and bindString accept null and bind SQL NULL, so optional fields such as
            // indexId are written as NULL rather than skipped.
            bindLong(1, CardTbl.indexId)
            bindString(2, CardTbl.type)
            bindString(3, CardTbl.customName)
            bindString(4, CardTbl.barcodeType)
            bindString(5, CardTbl.barcodeNumber)
            // Booleans go through bindBoolean, and the lookups read them back with getBoolean.
            bindBoolean(6, CardTbl.barcodeNumberScanned)
            bindString(7, CardTbl.cardNumber)
            bindString(8, CardTbl.notes)
            // cardType is the column hasCardTypeReferences searches, so the value written here
            // decides whether a type counts as referenced.
            bindString(9, CardTbl.cardType)
            bindString(10, CardTbl.securityExtensionInfo)
            bindBoolean(11, CardTbl.preinstalled)
            bindString(12, CardTbl.status)
            bindString(13, CardTbl.deactivationMessage)
            // customFrontImage and the customBackImage at 15 are the two columns that
            // hasImageReferences checks.
            bindString(14, CardTbl.customFrontImage)
            bindString(15, CardTbl.customBackImage)
            // bonusPoints is written as a Long and bonusPointsSyncDate as text, matching how the
            // lookups read them back.
            bindLong(16, CardTbl.bonusPoints)
            bindString(17, CardTbl.bonusPointsSyncDate)
          }
      // Runs after the write, so re-queried listeners see the new row. Only CardTbl is emitted,
      // which still reaches all five queries because each one lists CardTbl among its tables. The
      // same integer is passed here and to driver.execute above.
      notifyQueries(1291244708) { emit -> emit("CardTbl") }
      // The driver's result is returned unchanged, after listeners have been notified.
      return result
    }

    /**
     * Delete a card by its public ID.
     *
     * @param publicId The public ID of the card to delete.
     */
    fun delete(publicId: kotlin.String): app.cash.sqldelight.db.QueryResult<kotlin.Long> {
      // Matches on publicId only; indexId plays no part here, unlike in getCard. A publicId with
      // no row deletes nothing and still reaches the notification below.
      val result = driver.execute(-519243745, """DELETE FROM CardTbl WHERE publicId = ?""", 1) {
          // The single placeholder takes the public ID as text.
          bindString(0, publicId)
      }
      // Notification does not depend on how many rows were deleted, so listeners re-run even when
      // the delete removed nothing.
      notifyQueries(-519243745) { emit -> emit("CardTbl") }
      return result
    }

    /**
     * Clears every row of CardTbl. Only CardTbl is touched; the other four tables the lookups
     * listen to are left as they are.
     */
    fun deleteAll(): app.cash.sqldelight.db.QueryResult<kotlin.Long> {
      // A count of 0 and no binder lambda, because the statement has no placeholders.
      val result = driver.execute(1681858818, """DELETE FROM CardTbl""", 0)
      // CardTbl is emitted after the delete, as in the other writes, so open card lists re-run and
      // come back empty.
      notifyQueries(1681858818) { emit -> emit("CardTbl") }
      return result
    }

    /**
     * Keeps the two getCard keys so that execute can build and bind the statement each time the
     * query runs. The mapper handed to Query is the row decoder built in getCard.
     */
    inner class GetCardQuery<out T : kotlin.Any>(
      val publicId: kotlin.String,
      val indexId: kotlin.Long?,
      mapper: (SqlCursor) -> T,
    ) : app.cash.sqldelight.Query<T>(mapper) {
      /**
       * Registers one listener on all five tables. A change reported for any of them marks this
       * query for re-running.
       */
      override fun addListener(listener: app.cash.sqldelight.Query.Listener) {
        driver.addListener("CardTbl", "ImageTbl", "CardTypeTbl", "SecurityExtensionDescriptionTbl", "RetailerHintsTbl",
            listener = listener)
      }

      /**
       * Must name the same tables as addListener. A table left out here would keep the listener
       * registered after removal.
       */
      override fun removeListener(listener: app.cash.sqldelight.Query.Listener) {
        driver.removeListener("CardTbl", "ImageTbl", "CardTypeTbl", "SecurityExtensionDescriptionTbl",
            "RetailerHintsTbl", listener = listener)
      }

      /**
       * Builds the SQL on each run. When indexId is null the comparison becomes IS, because = NULL
       * is never true in SQL. Example: publicId "a1" and indexId 7 give WHERE publicId = ? OR
       * indexId = ?, bound to "a1" and 7. With indexId null the clause is indexId IS ?, bound to
       * NULL, which also matches rows whose indexId is NULL. Because the text varies, null is
       * passed as the identifier. LIMIT 1 returns at most one row.
       */
      override fun <R> execute(mapper: (SqlCursor) -> app.cash.sqldelight.db.QueryResult<R>): app.cash.sqldelight.db.QueryResult<R> =
          driver.executeQuery(null, """SELECT CardTblView.publicId, CardTblView.indexId, CardTblView.type, CardTblView.preinstalled, CardTblView.status, CardTblView.customName, CardTblView.barcodeType, CardTblView.barcodeNumber, CardTblView.barcodeNumberScanned, CardTblView.cardNumber, CardTblView.notes, CardTblView.securityExtensionInfo, CardTblView.deactivationMessage, CardTblView.bonusPoints, CardTblView.bonusPointsSyncDate, CardTblView.cardFrontImageId, CardTblView.cardFrontImageWidth, CardTblView.cardFrontImageHeight, CardTblView.cardFrontImageColor, CardTblView.cardFrontImageUrlSmall, CardTblView.cardFrontImageUrlMedium, CardTblView.cardFrontImageUrlLarge, CardTblView.cardFrontImageAuthenticationRequired, CardTblView.cardBackImageId, CardTblView.cardBackImageWidth, CardTblView.cardBackImageHeight, CardTblView.cardBackImageColor, CardTblView.cardBackImageUrlSmall, CardTblView.cardBackImageUrlMedium, CardTblView.cardBackImageUrlLarge, CardTblView.cardBackImageAuthenticationRequired, CardTblView.cardtypeId, CardTblView.cardTypeIndexId, CardTblView.cardtypeFrontImageEditable, CardTblView.cardtypeFrontImageMandatory, CardTblView.cardtypeBackImageEditable, CardTblView.cardtypeBackImageMandatory, CardTblView.cardTypeName, CardTblView.cardTypeType, CardTblView.cartTypeNameEditable, CardTblView.cardTypeBarcodeType, CardTblView.cardTypeBarcodeTypeEditable, CardTblView.cardTypeBarcodeNumberEditable, CardTblView.cardTypeBarcodeNumberMandatory, CardTblView.cardTypeCardNumberEditable, CardTblView.cardTypeCardNumberMandatory, CardTblView.cardTypeDeletable, CardTblView.cardTypeActive, CardTblView.cardTypeCreatable, CardTblView.cardTypeRequestable, CardTblView.cardTypeHasBonusProgram, CardTblView.cardTypePrivatraEnabled, CardTblView.cardTypeSecurityExtensionDescription, CardTblView.cardTypeCreationHint, CardTblView.cardTypeCardNumberVisibility, CardTblView.cardTypeKeywords, CardTblView.cardTypeTags, CardTblView.cardTypeColorSchemePrimaryColor, CardTblView.cardTypeUniqueCardTypeAlreadyCreated, CardTblView.cardTypeFrontImageId, CardTblView.cardTypeFrontImageWidth, CardTblView.cardTypeFrontImageHeight, CardTblView.cardTypeFrontImageColor, CardTblView.cardTypeFrontImageUrlSmall, CardTblView.cardTypeFrontImageUrlMedium, CardTblView.cardTypeFrontImageUrlLarge, CardTblView.cardTypeFrontImageAuthenticationRequired, CardTblView.cardTypeBackImageId, CardTblView.cardTypeBackImageWidth, CardTblView.cardTypeBackImageHeight, CardTblView.cardTypeBackImageColor, CardTblView.cardTypeBackImageUrlSmall, CardTblView.cardTypeBackImageUrlMedium, CardTblView.cardTypeBackImageUrlLarge, CardTblView.cardTypeBackImageAuthenticationRequired, CardTblView.cardTypeSEDescriptionId, CardTblView.cardTypeSEDescriptionAuthType, CardTblView.cardTypeSEDescriptionAuthInfoText, CardTblView.cardTypeSEDescriptionAuthHelpText, CardTblView.cardTypeSEDescriptionPasswordEncryptPK, CardTblView.cardTypeRetailerHintsRetailerId, CardTblView.cardTypeRetailerHintsHasContact, CardTblView.cardTypeRetailerHintsHasStores, CardTblView.cardTypeRetailerHintsName, CardTblView.cardTypeRetailerHintsCheckoutReceiptScanEnabled, CardTblView.cardTypeRetailerHintsRetailerColorSchemePrimaryColor, CardTblView.cardTypeRetailerHintsRetailerCity, CardTblView.cardTypeRetailerHintsExternalIds, CardTblView.cardTypeRetailerHintsLogoId, CardTblView.cardTypeRetailerHintsLogoWidth, CardTblView.cardTypeRetailerHintsLogoHeight, CardTblView.cardTypeRetaileHintsLogoColor, CardTblView.cardTypeRetailerHintsLogoUrlSmall, CardTblView.cardTypeRetailerHintsLogoUrlMedium, CardTblView.cardTypeRetailerHintsLogoUrlLarge, CardTblView.cardTypeRetailerHintsLogoAuthenticationRequired FROM CardTblView WHERE publicId = ? OR indexId ${ if (indexId == null) "IS" else "=" } ? LIMIT 1""", mapper, 2) {
        // Bound to the first placeholder, the publicId comparison.
        bindString(0, publicId)
        // bindLong binds SQL NULL when indexId is null, which pairs with the IS chosen in the SQL
        // text.
        bindLong(1, indexId)
      }

      /**
       * Label shown when the query is printed: the file name and the query name.
       */
      override fun toString(): kotlin.String = "Card.sq:getCard"
    }

    /**
     * Keeps the type keys for getCardsByTypeId. It works the same way as GetCardQuery, differing
     * only in its WHERE clause and in having no limit.
     */
    inner class GetCardsByTypeIdQuery<out T : kotlin.Any>(
      val cardtypeId: kotlin.String,
      val cardTypeIndexId: kotlin.Long?,
      mapper: (SqlCursor) -> T,
    ) : app.cash.sqldelight.Query<T>(mapper) {
      /**
       * Same five tables as GetCardQuery, because it reads the same view.
       */
      override fun addListener(listener: app.cash.sqldelight.Query.Listener) {
        driver.addListener("CardTbl", "ImageTbl", "CardTypeTbl", "SecurityExtensionDescriptionTbl", "RetailerHintsTbl",
            listener = listener)
      }

      /**
       * Mirrors addListener table by table.
       */
      override fun removeListener(listener: app.cash.sqldelight.Query.Listener) {
        driver.removeListener("CardTbl", "ImageTbl", "CardTypeTbl", "SecurityExtensionDescriptionTbl",
            "RetailerHintsTbl", listener = listener)
      }

      /**
       * Uses the same IS/= switch, applied to cardTypeIndexId. There is no LIMIT, so every row
       * matching either key is returned. Example: cardtypeId "t1" and cardTypeIndexId 3 give
       * cardtypeId = ? OR cardTypeIndexId = ?, so a card whose type id is "t1" or whose type index
       * id is 3 appears, and one matching both appears once.
       */
      override fun <R> execute(mapper: (SqlCursor) -> app.cash.sqldelight.db.QueryResult<R>): app.cash.sqldelight.db.QueryResult<R> =
          driver.executeQuery(null, """SELECT CardTblView.publicId, CardTblView.indexId, CardTblView.type, CardTblView.preinstalled, CardTblView.status, CardTblView.customName, CardTblView.barcodeType, CardTblView.barcodeNumber, CardTblView.barcodeNumberScanned, CardTblView.cardNumber, CardTblView.notes, CardTblView.securityExtensionInfo, CardTblView.deactivationMessage, CardTblView.bonusPoints, CardTblView.bonusPointsSyncDate, CardTblView.cardFrontImageId, CardTblView.cardFrontImageWidth, CardTblView.cardFrontImageHeight, CardTblView.cardFrontImageColor, CardTblView.cardFrontImageUrlSmall, CardTblView.cardFrontImageUrlMedium, CardTblView.cardFrontImageUrlLarge, CardTblView.cardFrontImageAuthenticationRequired, CardTblView.cardBackImageId, CardTblView.cardBackImageWidth, CardTblView.cardBackImageHeight, CardTblView.cardBackImageColor, CardTblView.cardBackImageUrlSmall, CardTblView.cardBackImageUrlMedium, CardTblView.cardBackImageUrlLarge, CardTblView.cardBackImageAuthenticationRequired, CardTblView.cardtypeId, CardTblView.cardTypeIndexId, CardTblView.cardtypeFrontImageEditable, CardTblView.cardtypeFrontImageMandatory, CardTblView.cardtypeBackImageEditable, CardTblView.cardtypeBackImageMandatory, CardTblView.cardTypeName, CardTblView.cardTypeType, CardTblView.cartTypeNameEditable, CardTblView.cardTypeBarcodeType, CardTblView.cardTypeBarcodeTypeEditable, CardTblView.cardTypeBarcodeNumberEditable, CardTblView.cardTypeBarcodeNumberMandatory, CardTblView.cardTypeCardNumberEditable, CardTblView.cardTypeCardNumberMandatory, CardTblView.cardTypeDeletable, CardTblView.cardTypeActive, CardTblView.cardTypeCreatable, CardTblView.cardTypeRequestable, CardTblView.cardTypeHasBonusProgram, CardTblView.cardTypePrivatraEnabled, CardTblView.cardTypeSecurityExtensionDescription, CardTblView.cardTypeCreationHint, CardTblView.cardTypeCardNumberVisibility, CardTblView.cardTypeKeywords, CardTblView.cardTypeTags, CardTblView.cardTypeColorSchemePrimaryColor, CardTblView.cardTypeUniqueCardTypeAlreadyCreated, CardTblView.cardTypeFrontImageId, CardTblView.cardTypeFrontImageWidth, CardTblView.cardTypeFrontImageHeight, CardTblView.cardTypeFrontImageColor, CardTblView.cardTypeFrontImageUrlSmall, CardTblView.cardTypeFrontImageUrlMedium, CardTblView.cardTypeFrontImageUrlLarge, CardTblView.cardTypeFrontImageAuthenticationRequired, CardTblView.cardTypeBackImageId, CardTblView.cardTypeBackImageWidth, CardTblView.cardTypeBackImageHeight, CardTblView.cardTypeBackImageColor, CardTblView.cardTypeBackImageUrlSmall, CardTblView.cardTypeBackImageUrlMedium, CardTblView.cardTypeBackImageUrlLarge, CardTblView.cardTypeBackImageAuthenticationRequired, CardTblView.cardTypeSEDescriptionId, CardTblView.cardTypeSEDescriptionAuthType, CardTblView.cardTypeSEDescriptionAuthInfoText, CardTblView.cardTypeSEDescriptionAuthHelpText, CardTblView.cardTypeSEDescriptionPasswordEncryptPK, CardTblView.cardTypeRetailerHintsRetailerId, CardTblView.cardTypeRetailerHintsHasContact, CardTblView.cardTypeRetailerHintsHasStores, CardTblView.cardTypeRetailerHintsName, CardTblView.cardTypeRetailerHintsCheckoutReceiptScanEnabled, CardTblView.cardTypeRetailerHintsRetailerColorSchemePrimaryColor, CardTblView.cardTypeRetailerHintsRetailerCity, CardTblView.cardTypeRetailerHintsExternalIds, CardTblView.cardTypeRetailerHintsLogoId, CardTblView.cardTypeRetailerHintsLogoWidth, CardTblView.cardTypeRetailerHintsLogoHeight, CardTblView.cardTypeRetaileHintsLogoColor, CardTblView.cardTypeRetailerHintsLogoUrlSmall, CardTblView.cardTypeRetailerHintsLogoUrlMedium, CardTblView.cardTypeRetailerHintsLogoUrlLarge, CardTblView.cardTypeRetailerHintsLogoAuthenticationRequired FROM CardTblView WHERE cardtypeId = ? OR cardTypeIndexId ${ if (cardTypeIndexId == null) "IS" else "=" } ?""", mapper, 2) {
        // Bound to the cardtypeId comparison.
        bindString(0, cardtypeId)
        // A null cardTypeIndexId is bound as SQL NULL, to match the IS in the text.
        bindLong(1, cardTypeIndexId)
      }

      /**
       * Printed label of this query.
       */
      override fun toString(): kotlin.String = "Card.sq:getCardsByTypeId"
    }

    /**
     * Wraps the existence check behind hasCardTypeReferences. The mapper supplied there reads
     * column 0 as a Boolean.
     */
    inner class HasCardTypeReferencesQuery<out T : kotlin.Any>(
      val cardType: kotlin.String,
      mapper: (SqlCursor) -> T,
    ) : app.cash.sqldelight.Query<T>(mapper) {
      /**
       * Listens only to CardTbl, the one table this SQL reads. A change to a card type alone does
       * not re-run it.
       */
      override fun addListener(listener: app.cash.sqldelight.Query.Listener) {
        driver.addListener("CardTbl", listener = listener)
      }

      /**
       * Same single table as addListener.
       */
      override fun removeListener(listener: app.cash.sqldelight.Query.Listener) {
        driver.removeListener("CardTbl", listener = listener)
      }

      /**
       * The SQL text is fixed, so a fixed integer identifier is passed, unlike the lookups that
       * switch between IS and =. SELECT EXISTS always returns exactly one row holding 0 or 1,
       * which is why the mapper can apply !! to column 0. An unknown cardType gives 0, read as
       * false, not an empty result.
       */
      override fun <R> execute(mapper: (SqlCursor) -> app.cash.sqldelight.db.QueryResult<R>): app.cash.sqldelight.db.QueryResult<R> = driver.executeQuery(1824191448,
          """
          |SELECT EXISTS (
          |    SELECT CardTbl.publicId, CardTbl.indexId, CardTbl.type, CardTbl.customName, CardTbl.barcodeType, CardTbl.barcodeNumber, CardTbl.barcodeNumberScanned, CardTbl.cardNumber, CardTbl.notes, CardTbl.cardType, CardTbl.securityExtensionInfo, CardTbl.preinstalled, CardTbl.status, CardTbl.deactivationMessage, CardTbl.customFrontImage, CardTbl.customBackImage, CardTbl.bonusPoints, CardTbl.bonusPointsSyncDate FROM CardTbl
          |    WHERE cardType = ?
          |)
          """.trimMargin(), mapper, 1) {
        // Bound to the single placeholder in WHERE cardType = ?.
        bindString(0, cardType)
      }

      /**
       * Printed label of this query.
       */
      override fun toString(): kotlin.String = "Card.sq:hasCardTypeReferences"
    }

    /**
     * Keeps the two image ids. Either may be null, and each one changes the SQL text on its own.
     */
    inner class HasImageReferencesQuery<out T : kotlin.Any>(
      val customFrontImage: kotlin.String?,
      val customBackImage: kotlin.String?,
      mapper: (SqlCursor) -> T,
    ) : app.cash.sqldelight.Query<T>(mapper) {
      /**
       * Only CardTbl is watched, because the image columns checked belong to it.
       */
      override fun addListener(listener: app.cash.sqldelight.Query.Listener) {
        driver.addListener("CardTbl", listener = listener)
      }

      /**
       * Same single table as addListener.
       */
      override fun removeListener(listener: app.cash.sqldelight.Query.Listener) {
        driver.removeListener("CardTbl", listener = listener)
      }

      /**
       * Each image id picks IS or = independently. Example: front "f1" and back null give
       * customFrontImage = ? OR customBackImage IS ?, which is true if any card has front image f1
       * or any card has no back image. With both null, the check is true whenever some card lacks
       * either custom image. Because the text varies, null is passed as the identifier.
       */
      override fun <R> execute(mapper: (SqlCursor) -> app.cash.sqldelight.db.QueryResult<R>): app.cash.sqldelight.db.QueryResult<R> = driver.executeQuery(null,
          """
          |SELECT EXISTS (
          |    SELECT CardTbl.publicId, CardTbl.indexId, CardTbl.type, CardTbl.customName, CardTbl.barcodeType, CardTbl.barcodeNumber, CardTbl.barcodeNumberScanned, CardTbl.cardNumber, CardTbl.notes, CardTbl.cardType, CardTbl.securityExtensionInfo, CardTbl.preinstalled, CardTbl.status, CardTbl.deactivationMessage, CardTbl.customFrontImage, CardTbl.customBackImage, CardTbl.bonusPoints, CardTbl.bonusPointsSyncDate FROM CardTbl
          |    WHERE customFrontImage ${ if (customFrontImage == null) "IS" else "=" } ? OR customBackImage ${ if (customBackImage == null) "IS" else "=" } ?
          |)
          """.trimMargin(), mapper, 2) {
        // Bound as text, or as SQL NULL when null, matching the IS or = chosen for the first
        // comparison.
        bindString(0, customFrontImage)
        // Same rule for the back image, bound to the second placeholder.
        bindString(1, customBackImage)
      }

      /**
       * Printed label of this query.
       */
      override fun toString(): kotlin.String = "Card.sq:hasImageReferences"
    }
}
