/*
 * Builds the SQLDelight database object on top of one SqlDriver and defines its schema. A new
 * database gets the version-4 layout directly from create, and an older one is brought forward by
 * migrate. The class hands the same driver to every generated Queries object and gets transaction
 * handling from TransacterImpl, so statements from different query groups can share one
 * transaction. Each of the three table adapters goes only to the Queries objects whose rows carry
 * that table's columns. migrate cuts an upgrade into segments at each AfterVersion callback and
 * runs migrateInternal for each segment before its callback.
 */
package at.calnoren.mpccore.local.database.schema.mpccore

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass

import at.calnoren.mpccore.local.database.schema.CardQueries
import at.calnoren.mpccore.local.database.schema.CardTypeQueries
import at.calnoren.mpccore.local.database.schema.CardTypeTbl
import at.calnoren.mpccore.local.database.schema.ConfigurationsQueries
import at.calnoren.mpccore.local.database.schema.ImageQueries
import at.calnoren.mpccore.local.database.schema.InsuranceQueries
import at.calnoren.mpccore.local.database.schema.InsuranceTypeQueries
import at.calnoren.mpccore.local.database.schema.InsuranceTypeTbl
import at.calnoren.mpccore.local.database.schema.ItemInfoQueries
import at.calnoren.mpccore.local.database.schema.LogQueries
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.database.schema.MobileClientQueries
import at.calnoren.mpccore.local.database.schema.RetailerHintsQueries
import at.calnoren.mpccore.local.database.schema.RetailerHintsTbl
import at.calnoren.mpccore.local.database.schema.SecurityExtensionDescriptionQueries

/**
 * Every Queries field is built once, when this object is constructed, and lives as long as it
 * does. They all hold the same driver that TransacterImpl uses, so a transaction opened here
 * covers statements issued through any of them. The adapters are not stored on this class; they
 * are only forwarded to the constructors that need them.
 */
class MPCCoreDBImpl(
  driver: SqlDriver,
  CardTypeTblAdapter: CardTypeTbl.Adapter,
  InsuranceTypeTblAdapter: InsuranceTypeTbl.Adapter,
  RetailerHintsTblAdapter: RetailerHintsTbl.Adapter,
) : TransacterImpl(driver), MPCCoreDB {
  /**
   * Card queries get both the CardTypeTbl and the RetailerHintsTbl adapter. In this schema a card
   * is read together with its card type and that type's retailer hints, as CardTblView shows.
   */
  override val cardQueries: CardQueries = CardQueries(driver, CardTypeTblAdapter,
      RetailerHintsTblAdapter)

  /**
   * Card type rows need only their own table's adapter, so the retailer hints adapter is not
   * passed here.
   */
  override val cardTypeQueries: CardTypeQueries = CardTypeQueries(driver, CardTypeTblAdapter)

  /**
   * No adapter is passed here, so the driver alone reads and writes this group's columns.
   */
  override val configurationsQueries: ConfigurationsQueries = ConfigurationsQueries(driver)

  override val imageQueries: ImageQueries = ImageQueries(driver)

  /**
   * Follows the same pattern as cardQueries. An insurance row reaches its insurance type and,
   * through that type, the retailer hints, so both adapters are passed.
   */
  override val insuranceQueries: InsuranceQueries = InsuranceQueries(driver, InsuranceTypeTblAdapter,
      RetailerHintsTblAdapter)

  /**
   * Shares its InsuranceTypeTbl adapter instance with insuranceQueries, so both decode insurance
   * type columns the same way.
   */
  override val insuranceTypeQueries: InsuranceTypeQueries = InsuranceTypeQueries(driver,
      InsuranceTypeTblAdapter)

  override val itemInfoQueries: ItemInfoQueries = ItemInfoQueries(driver)

  override val logQueries: LogQueries = LogQueries(driver)

  /**
   * Writes to MobileClientTbl go through this group. The trigger created at the end of
   * Schema.create makes any insert fail once a row already exists.
   */
  override val mobileClientQueries: MobileClientQueries = MobileClientQueries(driver)

  /**
   * The RetailerHintsTbl adapter is shared by three groups: this one, cardQueries and
   * insuranceQueries.
   */
  override val retailerHintsQueries: RetailerHintsQueries = RetailerHintsQueries(driver,
      RetailerHintsTblAdapter)

  override val securityExtensionDescriptionQueries: SecurityExtensionDescriptionQueries =
      SecurityExtensionDescriptionQueries(driver)

  /**
   * Describes the schema to SQLDelight. A driver usually calls create on an empty database and
   * calls migrate when the stored version is lower than version.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // The migration blocks in migrateInternal check steps 1, 2 and 3, so with version 4 a database
    // stored at version 1 passes through all three.
    override val version: kotlin.Long
      get() = 4

    // Builds the full version-4 layout in one pass and calls no migration block. Any change made
    // in migrateInternal must therefore also appear here, or new installs and upgraded databases
    // will differ. All tables are created first, then the two views that read them, and the
    // trigger last.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // A card must point to one card type through the NOT NULL cardType column, and may point to
      // custom front and back images. SQLite has no boolean type, so flags such as
      // barcodeNumberScanned and preinstalled are INTEGER columns. bonusPoints and
      // bonusPointsSyncDate are the two columns that migration step 2 adds to older databases.
      var statement =
          """
          |CREATE TABLE CardTbl (
          |  publicId TEXT NOT NULL PRIMARY KEY,
          |  indexId INTEGER,
          |  type TEXT NOT NULL,
          |  customName TEXT,
          |  barcodeType TEXT,
          |  barcodeNumber TEXT,
          |  barcodeNumberScanned INTEGER NOT NULL,
          |  cardNumber TEXT,
          |  notes TEXT,
          |  cardType TEXT NOT NULL,
          |  securityExtensionInfo TEXT,
          |  preinstalled INTEGER NOT NULL,
          |  status TEXT NOT NULL,
          |  deactivationMessage TEXT,
          |  customFrontImage TEXT,
          |  customBackImage TEXT,
          |  bonusPoints INTEGER,
          |  bonusPointsSyncDate TEXT,
          |  FOREIGN KEY(cardType) REFERENCES CardTypeTbl(publicId),
          |  FOREIGN KEY(customFrontImage) REFERENCES ImageTbl(id),
          |  FOREIGN KEY(customBackImage) REFERENCES ImageTbl(id)
          |)
          """.trimMargin()
      // The cache identifier is null and the parameter count is 0 because this DDL text has no
      // placeholders. Each statement runs separately, so if one fails part-way, the tables created
      // earlier stay unless the driver runs create inside a transaction.
      driver.execute(null, statement, 0)
      // Holds the per-type rules, such as the editable and mandatory flags that the card views
      // expose for every card of the type. It also holds optional links to images, retailer hints
      // and a security extension description. Some foreign keys name tables created further down.
      // SQLite accepts this because it looks up a foreign key's parent only when rows change, and
      // it enforces foreign keys only when they are enabled on the connection.
      statement =
          """
          |CREATE TABLE CardTypeTbl (
          |  publicId TEXT NOT NULL PRIMARY KEY,
          |  indexId INTEGER,
          |  frontImage TEXT,
          |  frontImageEditable INTEGER NOT NULL,
          |  frontImageMandatory INTEGER NOT NULL,
          |  backImage TEXT,
          |  backImageEditable INTEGER NOT NULL,
          |  backImageMandatory INTEGER NOT NULL,
          |  name TEXT NOT NULL,
          |  type TEXT NOT NULL,
          |  nameEditable INTEGER NOT NULL,
          |  barcodeType TEXT,
          |  barcodeTypeEditable INTEGER NOT NULL,
          |  barcodeNumberEditable INTEGER NOT NULL,
          |  barcodeNumberMandatory INTEGER NOT NULL,
          |  cardNumberEditable INTEGER NOT NULL,
          |  cardNumberMandatory INTEGER NOT NULL,
          |  deletable INTEGER NOT NULL,
          |  active INTEGER NOT NULL,
          |  creatable INTEGER NOT NULL,
          |  requestable INTEGER NOT NULL,
          |  hasBonusProgram INTEGER NOT NULL,
          |  privatraEnabled INTEGER NOT NULL,
          |  securityExtensionDescription TEXT,
          |  creationHint TEXT,
          |  retailerId TEXT,
          |  cardNumberVisibility TEXT NOT NULL,
          |  colorSchemePrimaryColor TEXT,
          |  keywords TEXT,
          |  tags TEXT,
          |  uniqueCardTypeAlreadyCreated INTEGER NOT NULL,
          |  FOREIGN KEY(frontImage) REFERENCES ImageTbl(id),
          |  FOREIGN KEY(backImage) REFERENCES ImageTbl(id),
          |  FOREIGN KEY (retailerId) REFERENCES RetailerHintsTbl(retailerId),
          |  FOREIGN KEY (securityExtensionDescription) REFERENCES SecurityExtensionDescriptionTbl(id)
          |
          |)
          """.trimMargin()
      driver.execute(null, statement, 0)
      // A key-value store with key as the primary key. Each key holds at most one value, a second
      // insert of the same key conflicts, and neither column accepts NULL.
      statement =
          """
          |CREATE TABLE ConfigurationsTbl (
          |  key TEXT NOT NULL PRIMARY KEY,
          |  value TEXT NOT NULL
          |)
          """.trimMargin()
      driver.execute(null, statement, 0)
      // Image records shared by cards, card types, insurance entries, insurance types and retailer
      // logos. Each id carries three URL sizes, width, height, a color and an authentication flag,
      // and all of them are required.
      statement =
          """
          |CREATE TABLE ImageTbl (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  width INTEGER NOT NULL,
          |  height INTEGER NOT NULL,
          |  color TEXT NOT NULL,
          |  urlSmall TEXT NOT NULL,
          |  urlMedium TEXT NOT NULL,
          |  urlLarge TEXT NOT NULL,
          |  authenticationRequired INTEGER NOT NULL
          |)
          """.trimMargin()
      driver.execute(null, statement, 0)
      // Plays the same role as CardTbl for insurance entries. insuranceType is required and joins
      // to InsuranceTypeTbl. The cp-prefixed columns hold optional contact-person details. There
      // is a customBackImage column but no custom front image column.
      statement =
          """
          |CREATE TABLE InsuranceTbl (
          |    publicId TEXT NOT NULL PRIMARY KEY,
          |    type TEXT NOT NULL,
          |    customName TEXT,
          |    notes TEXT,
          |    customBackImage TEXT,
          |    insuranceType TEXT NOT NULL, -- a extra object in database
          |    policyNumber TEXT,
          |    insuranceKind TEXT NOT NULL,
          |    customServiceHotline TEXT,
          |    cpName TEXT, -- contactPerson
          |    cpPhoneNumber TEXT, -- contactPerson
          |    cpEmailAddress TEXT, -- contactPerson
          |    FOREIGN KEY(insuranceType) REFERENCES InsuranceTypeTbl(publicId),
          |    FOREIGN KEY(customBackImage) REFERENCES ImageTbl(id)
          |)
          """.trimMargin()
      driver.execute(null, statement, 0)
      // Optional front image and retailer link, like CardTypeTbl, plus nullable reportUrl and
      // serviceHotline fields. InsuranceTblView shows these next to each insurance entry's own
      // customServiceHotline.
      statement =
          """
          |CREATE TABLE InsuranceTypeTbl (
          |  publicId TEXT NOT NULL PRIMARY KEY,
          |  frontImage TEXT,
          |  name TEXT NOT NULL,
          |  retailerId TEXT,
          |  keywords TEXT,
          |  type TEXT NOT NULL,
          |  reportUrl TEXT,
          |  serviceHotline TEXT,
          |  FOREIGN KEY(frontImage) REFERENCES ImageTbl(id),
          |  FOREIGN KEY (retailerId) REFERENCES RetailerHintsTbl(retailerId)
          |
          |)
          """.trimMargin()
      driver.execute(null, statement, 0)
      // The key is the pair (id, catalogElementId), so one id can appear once for each catalog
      // element. For example, ('a','x') and ('a','y') can both exist, but a second ('a','x')
      // breaks the key.
      statement =
          """
          |CREATE TABLE ItemInfoTbl (
          |  id TEXT NOT NULL,
          |  catalogElementId TEXT NOT NULL,
          |  type TEXT NOT NULL,
          |  creationTimeStamp TEXT NOT NULL, -- date-time
          |  PRIMARY KEY (id, catalogElementId)
          |)
          """.trimMargin()
      driver.execute(null, statement, 0)
      // Rows are keyed by (loggedObjectId, timestamp), so two entries for the same object need
      // different timestamp texts. Migration step 3 deletes older entries by matching on the
      // action column.
      statement =
          """
          |CREATE TABLE LogTbl (
          |  action TEXT NOT NULL,
          |  loggedObjectId TEXT NOT NULL,
          |  timestamp TEXT NOT NULL,
          |  itemDisplayedListIndex INTEGER,
          |  itemDisplayedScreenPosition TEXT,
          |  PRIMARY KEY (loggedObjectId, timestamp)
          |)
          """.trimMargin()
      driver.execute(null, statement, 0)
      // Holds the client's registration data, and the trigger at the end of create limits the
      // table to one row. lastUpdateTimestamp is INTEGER, while the date values in other tables
      // are stored as TEXT.
      statement =
          """
          |CREATE TABLE MobileClientTbl (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  appType TEXT NOT NULL,
          |  appVersion TEXT NOT NULL,
          |  mobileClientSecret TEXT NOT NULL,
          |  mobilePlatform TEXT NOT NULL,
          |  isoCountryCode TEXT,
          |  operatingSystem TEXT NOT NULL,
          |  deviceType TEXT NOT NULL,
          |  locale TEXT NOT NULL,
          |  lastUpdateTimestamp INTEGER NOT NULL,
          |  advertisingId TEXT,
          |  pushToken TEXT
          |)
          """.trimMargin()
      driver.execute(null, statement, 0)
      // Keyed by retailerId, which both card types and insurance types reference. The optional
      // logo points to ImageTbl, and the views reach it through a second LEFT JOIN that goes
      // through this table.
      statement =
          """
          |CREATE TABLE RetailerHintsTbl (
          |  retailerId TEXT NOT NULL PRIMARY KEY,
          |  hasStores INTEGER NOT NULL,
          |  hasContact INTEGER NOT NULL,
          |  name TEXT NOT NULL,
          |  checkoutReceiptScanEnabled INTEGER NOT NULL,
          |  logo TEXT,
          |  retailerColorSchemePrimaryColor TEXT,
          |  retailerCity TEXT,
          |  externalIds TEXT,
          |  FOREIGN KEY(logo) REFERENCES ImageTbl(id)
          |)
          """.trimMargin()
      driver.execute(null, statement, 0)
      // The inline note ties id to card type ids, and CardTblView joins this table on
      // CardType.publicId, not on the card type's securityExtensionDescription column.
      statement =
          """
          |CREATE TABLE  SecurityExtensionDescriptionTbl (
          |  id TEXT NOT NULL PRIMARY KEY, --cardtype id
          |  authType TEXT,
          |  authInfoText TEXT,
          |  authHelpText TEXT,
          |  passwordEncryptionPublicKey TEXT
          |)
          """.trimMargin()
      driver.execute(null, statement, 0)
      // Flattens each card into one row together with its card type, card and card type images,
      // security extension description, retailer hints and retailer logo, using prefixed column
      // aliases. The card type join is an inner JOIN, so a card whose cardType has no CardTypeTbl
      // row is left out of the view. All other joins are LEFT, so a missing link gives NULL
      // columns. For example, a card with customFrontImage NULL still appears, with every
      // cardFrontImage column NULL. A card type without retailerId also leaves all logo columns
      // NULL, because the logo is reached through RetailerHints.
      statement =
          """
          |CREATE VIEW CardTblView AS
          |SELECT
          |Card.publicId,
          |Card.indexId,
          |Card.type,
          |Card.preinstalled,
          |Card.status,
          |Card.customName,
          |Card.barcodeType,
          |Card.barcodeNumber,
          |Card.barcodeNumberScanned,
          |Card.cardNumber,
          |Card.notes,
          |Card.securityExtensionInfo,
          |Card.deactivationMessage,
          |Card.bonusPoints,
          |Card.bonusPointsSyncDate,
          |-- card front image colums
          |CardFrontImage.id AS cardFrontImageId,
          |CardFrontImage.width AS cardFrontImageWidth,
          |CardFrontImage.height AS cardFrontImageHeight,
          |CardFrontImage.color AS cardFrontImageColor,
          |CardFrontImage.urlSmall AS cardFrontImageUrlSmall,
          |CardFrontImage.urlMedium AS cardFrontImageUrlMedium,
          |CardFrontImage.urlLarge AS cardFrontImageUrlLarge,
          |CardFrontImage.authenticationRequired AS cardFrontImageAuthenticationRequired,
          |-- card back image columns
          |CardBackImage.id AS cardBackImageId,
          |CardBackImage.width AS cardBackImageWidth,
          |CardBackImage.height AS cardBackImageHeight,
          |CardBackImage.color AS cardBackImageColor,
          |CardBackImage.urlSmall AS cardBackImageUrlSmall,
          |CardBackImage.urlMedium AS cardBackImageUrlMedium,
          |CardBackImage.urlLarge AS cardBackImageUrlLarge,
          |CardBackImage.authenticationRequired AS cardBackImageAuthenticationRequired,
          |--cardtype columns
          |CardType.publicId AS cardtypeId,
          |CardType.indexId AS cardTypeIndexId,
          |CardType.frontImageEditable AS cardtypeFrontImageEditable,
          |CardType.frontImageMandatory AS cardtypeFrontImageMandatory,
          |CardType.backImageEditable AS cardtypeBackImageEditable,
          |CardType.backImageMandatory AS cardtypeBackImageMandatory,
          |CardType.name AS cardTypeName,
          |CardType.type AS cardTypeType,
          |CardType.nameEditable AS cartTypeNameEditable,
          |CardType.barcodeType AS cardTypeBarcodeType,
          |CardType.barcodeTypeEditable AS cardTypeBarcodeTypeEditable,
          |CardType.barcodeNumberEditable AS cardTypeBarcodeNumberEditable,
          |CardType.barcodeNumberMandatory AS cardTypeBarcodeNumberMandatory,
          |CardType.cardNumberEditable AS cardTypeCardNumberEditable,
          |CardType.cardNumberMandatory AS cardTypeCardNumberMandatory,
          |CardType.deletable AS cardTypeDeletable,
          |CardType.active AS cardTypeActive,
          |CardType.creatable AS cardTypeCreatable,
          |CardType.requestable AS cardTypeRequestable,
          |CardType.hasBonusProgram AS cardTypeHasBonusProgram,
          |CardType.privatraEnabled AS cardTypePrivatraEnabled,
          |CardType.securityExtensionDescription AS cardTypeSecurityExtensionDescription,
          |CardType.creationHint AS cardTypeCreationHint,
          |CardType.cardNumberVisibility AS cardTypeCardNumberVisibility,
          |CardType.keywords AS cardTypeKeywords,
          |CardType.tags AS cardTypeTags,
          |CardType.colorSchemePrimaryColor AS cardTypeColorSchemePrimaryColor,
          |CardType.uniqueCardTypeAlreadyCreated AS cardTypeUniqueCardTypeAlreadyCreated,
          |-- cardtype front image columns
          |CardTypeFrontImage.id AS cardTypeFrontImageId,
          |CardTypeFrontImage.width AS cardTypeFrontImageWidth,
          |CardTypeFrontImage.height AS cardTypeFrontImageHeight,
          |CardTypeFrontImage.color AS cardTypeFrontImageColor,
          |CardTypeFrontImage.urlSmall AS cardTypeFrontImageUrlSmall,
          |CardTypeFrontImage.urlMedium AS cardTypeFrontImageUrlMedium,
          |CardTypeFrontImage.urlLarge AS cardTypeFrontImageUrlLarge,
          |CardTypeFrontImage.authenticationRequired AS cardTypeFrontImageAuthenticationRequired,
          |-- cardtype back image columns
          |CardTypeBackImage.id AS cardTypeBackImageId,
          |CardTypeBackImage.width AS cardTypeBackImageWidth,
          |CardTypeBackImage.height AS cardTypeBackImageHeight,
          |CardTypeBackImage.color AS cardTypeBackImageColor,
          |CardTypeBackImage.urlSmall AS cardTypeBackImageUrlSmall,
          |CardTypeBackImage.urlMedium AS cardTypeBackImageUrlMedium,
          |CardTypeBackImage.urlLarge AS cardTypeBackImageUrlLarge,
          |CardTypeBackImage.authenticationRequired AS cardTypeBackImageAuthenticationRequired,
          |-- carttype security extension description
          |SEDescripion.id AS cardTypeSEDescriptionId,
          |SEDescripion.authType AS cardTypeSEDescriptionAuthType,
          |SEDescripion.authInfoText AS cardTypeSEDescriptionAuthInfoText,
          |SEDescripion.authHelpText AS cardTypeSEDescriptionAuthHelpText,
          |SEDescripion.passwordEncryptionPublicKey AS cardTypeSEDescriptionPasswordEncryptPK,
          |-- cardtype retailerhints
          |RetailerHints.retailerId AS cardTypeRetailerHintsRetailerId,
          |RetailerHints.hasContact AS cardTypeRetailerHintsHasContact,
          |RetailerHints.hasStores AS cardTypeRetailerHintsHasStores,
          |RetailerHints.name AS cardTypeRetailerHintsName,
          |RetailerHints.checkoutReceiptScanEnabled AS cardTypeRetailerHintsCheckoutReceiptScanEnabled,
          |RetailerHints.retailerColorSchemePrimaryColor AS cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
          |RetailerHints.retailerCity AS cardTypeRetailerHintsRetailerCity,
          |RetailerHints.externalIds AS cardTypeRetailerHintsExternalIds,
          |-- retailerhints logo
          |RetailerLogo.id AS cardTypeRetailerHintsLogoId,
          |RetailerLogo.width AS cardTypeRetailerHintsLogoWidth,
          |RetailerLogo.height AS cardTypeRetailerHintsLogoHeight,
          |RetailerLogo.color AS cardTypeRetaileHintsLogoColor,
          |RetailerLogo.urlSmall AS cardTypeRetailerHintsLogoUrlSmall,
          |RetailerLogo.urlMedium AS cardTypeRetailerHintsLogoUrlMedium,
          |RetailerLogo.urlLarge AS cardTypeRetailerHintsLogoUrlLarge,
          |RetailerLogo.authenticationRequired AS cardTypeRetailerHintsLogoAuthenticationRequired
          |--
          |FROM CardTbl AS Card
          |JOIN CardTypeTbl AS CardType ON Card.cardType == CardType.publicId
          |-- foreign keys cardtype
          |LEFT JOIN ImageTbl AS CardTypeFrontImage ON CardType.frontImage == CardTypeFrontImage.id
          |LEFT JOIN ImageTbl AS CardTypeBackImage ON CardType.backImage == CardTypeBackImage.id
          |LEFT JOIN RetailerHintsTbl AS RetailerHints ON CardType.retailerId == RetailerHints.retailerId
          |LEFT JOIN SecurityExtensionDescriptionTbl AS SEDescripion ON SEDescripion.id == CardType.publicId
          |-- foreign keys cards
          |LEFT JOIN ImageTbl AS CardFrontImage ON Card.customFrontImage == CardFrontImage.id
          |LEFT JOIN ImageTbl AS CardBackImage ON Card.customBackImage == CardBackImage.id
          |-- foreign keys retailer
          |LEFT JOIN ImageTbl AS RetailerLogo ON RetailerHints.logo == RetailerLogo.id
          """.trimMargin()
      // Both views are created only after every table they read exists.
      driver.execute(null, statement, 0)
      // Uses the same pattern for insurance: an inner JOIN on the insurance type and LEFT JOINs
      // for the entry's back image, the type's front image, the retailer hints and the retailer's
      // logo. The insurance entry's own back image appears under the cardBackImage aliases. An
      // entry whose insurance type row is missing does not appear in the view.
      statement =
          """
          |CREATE VIEW InsuranceTblView AS
          |SELECT
          |Insurance.publicId,
          |Insurance.type,
          |Insurance.customName,
          |Insurance.notes,
          |Insurance.policyNumber,
          |Insurance.insuranceKind,
          |Insurance.customServiceHotline,
          |Insurance.cpName,
          |Insurance.cpPhoneNumber,
          |Insurance.cpEmailAddress,
          |-- card back image columns
          |CardBackImage.id AS cardBackImageId,
          |CardBackImage.width AS cardBackImageWidth,
          |CardBackImage.height AS cardBackImageHeight,
          |CardBackImage.color AS cardBackImageColor,
          |CardBackImage.urlSmall AS cardBackImageUrlSmall,
          |CardBackImage.urlMedium AS cardBackImageUrlMedium,
          |CardBackImage.urlLarge AS cardBackImageUrlLarge,
          |CardBackImage.authenticationRequired AS cardBackImageAuthenticationRequired,
          |--insuranceType columns
          |InsuranceType.publicId AS insuranceTypePublicId,
          |InsuranceType.name AS insuranceTypeName,
          |InsuranceType.keywords AS insuranceTypeKeywords,
          |InsuranceType.type AS insuranceTypeType,
          |InsuranceType.reportUrl AS insuranceTypeReportUrl,
          |InsuranceType.serviceHotline AS insuranceTypeServiceHotline,
          |-- insuranceType front image columns
          |InsuranceTypeFrontImage.id AS insuranceTypeFrontImageId,
          |InsuranceTypeFrontImage.width AS insuranceTypeFrontImageWidth,
          |InsuranceTypeFrontImage.height AS insuranceTypeFrontImageHeight,
          |InsuranceTypeFrontImage.color AS insuranceTypeFrontImageColor,
          |InsuranceTypeFrontImage.urlSmall AS insuranceTypeFrontImageUrlSmall,
          |InsuranceTypeFrontImage.urlMedium AS insuranceTypeFrontImageUrlMedium,
          |InsuranceTypeFrontImage.urlLarge AS insuranceTypeFrontImageUrlLarge,
          |InsuranceTypeFrontImage.authenticationRequired AS insuranceTypeFrontImageAuthenticationRequired,
          |-- insuranceType retailerhints
          |RetailerHints.retailerId AS insuranceTypeRetailerHintsRetailerId,
          |RetailerHints.hasContact AS insuranceTypeRetailerHintsHasContact,
          |RetailerHints.hasStores AS insuranceTypeRetailerHintsHasStores,
          |RetailerHints.name AS insuranceTypeRetailerHintsName,
          |RetailerHints.checkoutReceiptScanEnabled AS insuranceTypeRetailerHintsCheckoutReceiptScanEnabled,
          |RetailerHints.retailerColorSchemePrimaryColor AS insuranceTypeRetailerHintsRetailerColorSchemePrimaryColor,
          |RetailerHints.retailerCity AS insuranceTypeRetailerHintsRetailerCity,
          |RetailerHints.externalIds AS cardTypeRetailerHintsExternalIds,
          |-- retailerhints logo
          |RetailerLogo.id AS insuranceTypeRetailerHintsLogoId,
          |RetailerLogo.width AS insuranceTypeRetailerHintsLogoWidth,
          |RetailerLogo.height AS insuranceTypeRetailerHintsLogoHeight,
          |RetailerLogo.color AS insuranceTypeRetaileHintsLogoColor,
          |RetailerLogo.urlSmall AS insuranceTypeRetailerHintsLogoUrlSmall,
          |RetailerLogo.urlMedium AS insuranceTypeRetailerHintsLogoUrlMedium,
          |RetailerLogo.urlLarge AS insuranceTypeRetailerHintsLogoUrlLarge,
          |RetailerLogo.authenticationRequired AS insuranceTypeRetailerHintsLogoAuthenticationRequired
          |--
          |FROM InsuranceTbl AS Insurance
          |JOIN InsuranceTypeTbl AS InsuranceType ON Insurance.insuranceType == InsuranceType.publicId
          |-- foreign keys insurancetype
          |LEFT JOIN ImageTbl AS InsuranceTypeFrontImage ON InsuranceType.frontImage == InsuranceTypeFrontImage.id
          |LEFT JOIN RetailerHintsTbl AS RetailerHints ON InsuranceType.retailerId == RetailerHints.retailerId
          |-- foreign keys insurances
          |LEFT JOIN ImageTbl AS CardBackImage ON Insurance.customBackImage == CardBackImage.id
          |-- foreign keys retailer
          |LEFT JOIN ImageTbl AS RetailerLogo ON RetailerHints.logo == RetailerLogo.id
          """.trimMargin()
      driver.execute(null, statement, 0)
      // Keeps MobileClientTbl to at most one row. Before each insert the row count is checked, and
      // if a row is already there, RAISE(FAIL) stops the insert with the given message, which the
      // driver reports as an exception. An empty table lets the first insert through, and updates
      // to the existing row are not affected.
      statement =
          """
          |CREATE TRIGGER config_no_insert
          |BEFORE INSERT ON MobileClientTbl
          |WHEN (SELECT COUNT(*) FROM MobileClientTbl) >= 1
          |BEGIN
          |    SELECT RAISE(FAIL, 'Only one MobileClient allowed!');
          |END
          """.trimMargin()
      driver.execute(null, statement, 0)
      // QueryResult.Unit is the synchronous Value<Unit> result that this schema's type parameter
      // declares.
      return QueryResult.Unit
    }

    // Runs every migration block whose step lies between oldVersion and newVersion: block n runs
    // when oldVersion <= n and newVersion > n. For example, old 2 and new 4 skip the first block
    // and run the second and third. Within one call the blocks run in ascending order, and each
    // block expects the results of the ones before it. When both bounds are equal, no block runs.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: kotlin.Long,
      newVersion: kotlin.Long,
    ): QueryResult.Value<Unit> {
      // Creates both views for a database at version 1. This first CardTblView still reads
      // Card.extensionsChaChing and joins CardExtensionsChaChingTbl. The next block drops that
      // table and replaces the view.
      if (oldVersion <= 1 && newVersion > 1) {
        // Aside from the card column list and the extra extension join, the text matches the later
        // CardTblView. It exposes the extension columns under cardExtensions aliases.
        var statement =
            """
            |CREATE VIEW CardTblView AS
            |SELECT
            |Card.publicId,
            |Card.indexId,
            |Card.type,
            |Card.preinstalled,
            |Card.status,
            |Card.customName,
            |Card.barcodeType,
            |Card.barcodeNumber,
            |Card.barcodeNumberScanned,
            |Card.cardNumber,
            |Card.notes,
            |Card.securityExtensionInfo,
            |Card.deactivationMessage,
            |Card.extensionsChaChing,
            |-- card front image colums
            |CardFrontImage.id AS cardFrontImageId,
            |CardFrontImage.width AS cardFrontImageWidth,
            |CardFrontImage.height AS cardFrontImageHeight,
            |CardFrontImage.color AS cardFrontImageColor,
            |CardFrontImage.urlSmall AS cardFrontImageUrlSmall,
            |CardFrontImage.urlMedium AS cardFrontImageUrlMedium,
            |CardFrontImage.urlLarge AS cardFrontImageUrlLarge,
            |CardFrontImage.authenticationRequired AS cardFrontImageAuthenticationRequired,
            |-- card back image columns
            |CardBackImage.id AS cardBackImageId,
            |CardBackImage.width AS cardBackImageWidth,
            |CardBackImage.height AS cardBackImageHeight,
            |CardBackImage.color AS cardBackImageColor,
            |CardBackImage.urlSmall AS cardBackImageUrlSmall,
            |CardBackImage.urlMedium AS cardBackImageUrlMedium,
            |CardBackImage.urlLarge AS cardBackImageUrlLarge,
            |CardBackImage.authenticationRequired AS cardBackImageAuthenticationRequired,
            |-- cha ching extension
            |ExtensionsChaChing.reference AS cardExtensionsReference,
            |ExtensionsChaChing.currency AS cardExtensionsCurrency,
            |ExtensionsChaChing.number AS cardExtensionsNumber,
            |ExtensionsChaChing.syncDate AS cardExtensionsChaChingSyncDate,
            |--cardtype columns
            |CardType.publicId AS cardtypeId,
            |CardType.indexId AS cardTypeIndexId,
            |CardType.frontImageEditable AS cardtypeFrontImageEditable,
            |CardType.frontImageMandatory AS cardtypeFrontImageMandatory,
            |CardType.backImageEditable AS cardtypeBackImageEditable,
            |CardType.backImageMandatory AS cardtypeBackImageMandatory,
            |CardType.name AS cardTypeName,
            |CardType.type AS cardTypeType,
            |CardType.nameEditable AS cartTypeNameEditable,
            |CardType.barcodeType AS cardTypeBarcodeType,
            |CardType.barcodeTypeEditable AS cardTypeBarcodeTypeEditable,
            |CardType.barcodeNumberEditable AS cardTypeBarcodeNumberEditable,
            |CardType.barcodeNumberMandatory AS cardTypeBarcodeNumberMandatory,
            |CardType.cardNumberEditable AS cardTypeCardNumberEditable,
            |CardType.cardNumberMandatory AS cardTypeCardNumberMandatory,
            |CardType.deletable AS cardTypeDeletable,
            |CardType.active AS cardTypeActive,
            |CardType.creatable AS cardTypeCreatable,
            |CardType.requestable AS cardTypeRequestable,
            |CardType.hasBonusProgram AS cardTypeHasBonusProgram,
            |CardType.privatraEnabled AS cardTypePrivatraEnabled,
            |CardType.securityExtensionDescription AS cardTypeSecurityExtensionDescription,
            |CardType.creationHint AS cardTypeCreationHint,
            |CardType.cardNumberVisibility AS cardTypeCardNumberVisibility,
            |CardType.keywords AS cardTypeKeywords,
            |CardType.tags AS cardTypeTags,
            |CardType.colorSchemePrimaryColor AS cardTypeColorSchemePrimaryColor,
            |CardType.uniqueCardTypeAlreadyCreated AS cardTypeUniqueCardTypeAlreadyCreated,
            |-- cardtype front image columns
            |CardTypeFrontImage.id AS cardTypeFrontImageId,
            |CardTypeFrontImage.width AS cardTypeFrontImageWidth,
            |CardTypeFrontImage.height AS cardTypeFrontImageHeight,
            |CardTypeFrontImage.color AS cardTypeFrontImageColor,
            |CardTypeFrontImage.urlSmall AS cardTypeFrontImageUrlSmall,
            |CardTypeFrontImage.urlMedium AS cardTypeFrontImageUrlMedium,
            |CardTypeFrontImage.urlLarge AS cardTypeFrontImageUrlLarge,
            |CardTypeFrontImage.authenticationRequired AS cardTypeFrontImageAuthenticationRequired,
            |-- cardtype back image columns
            |CardTypeBackImage.id AS cardTypeBackImageId,
            |CardTypeBackImage.width AS cardTypeBackImageWidth,
            |CardTypeBackImage.height AS cardTypeBackImageHeight,
            |CardTypeBackImage.color AS cardTypeBackImageColor,
            |CardTypeBackImage.urlSmall AS cardTypeBackImageUrlSmall,
            |CardTypeBackImage.urlMedium AS cardTypeBackImageUrlMedium,
            |CardTypeBackImage.urlLarge AS cardTypeBackImageUrlLarge,
            |CardTypeBackImage.authenticationRequired AS cardTypeBackImageAuthenticationRequired,
            |-- carttype security extension description
            |SEDescripion.id AS cardTypeSEDescriptionId,
            |SEDescripion.authType AS cardTypeSEDescriptionAuthType,
            |SEDescripion.authInfoText AS cardTypeSEDescriptionAuthInfoText,
            |SEDescripion.authHelpText AS cardTypeSEDescriptionAuthHelpText,
            |SEDescripion.passwordEncryptionPublicKey AS cardTypeSEDescriptionPasswordEncryptPK,
            |-- cardtype retailerhints
            |RetailerHints.retailerId AS cardTypeRetailerHintsRetailerId,
            |RetailerHints.hasContact AS cardTypeRetailerHintsHasContact,
            |RetailerHints.hasStores AS cardTypeRetailerHintsHasStores,
            |RetailerHints.name AS cardTypeRetailerHintsName,
            |RetailerHints.checkoutReceiptScanEnabled AS cardTypeRetailerHintsCheckoutReceiptScanEnabled,
            |RetailerHints.retailerColorSchemePrimaryColor AS cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
            |RetailerHints.retailerCity AS cardTypeRetailerHintsRetailerCity,
            |RetailerHints.externalIds AS cardTypeRetailerHintsExternalIds,
            |-- retailerhints logo
            |RetailerLogo.id AS cardTypeRetailerHintsLogoId,
            |RetailerLogo.width AS cardTypeRetailerHintsLogoWidth,
            |RetailerLogo.height AS cardTypeRetailerHintsLogoHeight,
            |RetailerLogo.color AS cardTypeRetaileHintsLogoColor,
            |RetailerLogo.urlSmall AS cardTypeRetailerHintsLogoUrlSmall,
            |RetailerLogo.urlMedium AS cardTypeRetailerHintsLogoUrlMedium,
            |RetailerLogo.urlLarge AS cardTypeRetailerHintsLogoUrlLarge,
            |RetailerLogo.authenticationRequired AS cardTypeRetailerHintsLogoAuthenticationRequired
            |--
            |FROM CardTbl AS Card
            |JOIN CardTypeTbl AS CardType ON Card.cardType == CardType.publicId
            |-- foreign keys cardtype
            |LEFT JOIN ImageTbl AS CardTypeFrontImage ON CardType.frontImage == CardTypeFrontImage.id
            |LEFT JOIN ImageTbl AS CardTypeBackImage ON CardType.backImage == CardTypeBackImage.id
            |LEFT JOIN RetailerHintsTbl AS RetailerHints ON CardType.retailerId == RetailerHints.retailerId
            |LEFT JOIN SecurityExtensionDescriptionTbl AS SEDescripion ON SEDescripion.id == CardType.publicId
            |-- foreign keys cards
            |LEFT JOIN ImageTbl AS CardFrontImage ON Card.customFrontImage == CardFrontImage.id
            |LEFT JOIN ImageTbl AS CardBackImage ON Card.customBackImage == CardBackImage.id
            |LEFT JOIN CardExtensionsChaChingTbl AS ExtensionsChaChing ON Card.extensionsChaChing == ExtensionsChaChing.reference
            |-- foreign keys retailer
            |LEFT JOIN ImageTbl AS RetailerLogo ON RetailerHints.logo == RetailerLogo.id
            """.trimMargin()
        driver.execute(null, statement, 0)
        // This InsuranceTblView already has its final form and its text matches the one in create.
        // No later block touches it.
        statement =
            """
            |CREATE VIEW InsuranceTblView AS
            |SELECT
            |Insurance.publicId,
            |Insurance.type,
            |Insurance.customName,
            |Insurance.notes,
            |Insurance.policyNumber,
            |Insurance.insuranceKind,
            |Insurance.customServiceHotline,
            |Insurance.cpName,
            |Insurance.cpPhoneNumber,
            |Insurance.cpEmailAddress,
            |-- card back image columns
            |CardBackImage.id AS cardBackImageId,
            |CardBackImage.width AS cardBackImageWidth,
            |CardBackImage.height AS cardBackImageHeight,
            |CardBackImage.color AS cardBackImageColor,
            |CardBackImage.urlSmall AS cardBackImageUrlSmall,
            |CardBackImage.urlMedium AS cardBackImageUrlMedium,
            |CardBackImage.urlLarge AS cardBackImageUrlLarge,
            |CardBackImage.authenticationRequired AS cardBackImageAuthenticationRequired,
            |--insuranceType columns
            |InsuranceType.publicId AS insuranceTypePublicId,
            |InsuranceType.name AS insuranceTypeName,
            |InsuranceType.keywords AS insuranceTypeKeywords,
            |InsuranceType.type AS insuranceTypeType,
            |InsuranceType.reportUrl AS insuranceTypeReportUrl,
            |InsuranceType.serviceHotline AS insuranceTypeServiceHotline,
            |-- insuranceType front image columns
            |InsuranceTypeFrontImage.id AS insuranceTypeFrontImageId,
            |InsuranceTypeFrontImage.width AS insuranceTypeFrontImageWidth,
            |InsuranceTypeFrontImage.height AS insuranceTypeFrontImageHeight,
            |InsuranceTypeFrontImage.color AS insuranceTypeFrontImageColor,
            |InsuranceTypeFrontImage.urlSmall AS insuranceTypeFrontImageUrlSmall,
            |InsuranceTypeFrontImage.urlMedium AS insuranceTypeFrontImageUrlMedium,
            |InsuranceTypeFrontImage.urlLarge AS insuranceTypeFrontImageUrlLarge,
            |InsuranceTypeFrontImage.authenticationRequired AS insuranceTypeFrontImageAuthenticationRequired,
            |-- insuranceType retailerhints
            |RetailerHints.retailerId AS insuranceTypeRetailerHintsRetailerId,
            |RetailerHints.hasContact AS insuranceTypeRetailerHintsHasContact,
            |RetailerHints.hasStores AS insuranceTypeRetailerHintsHasStores,
            |RetailerHints.name AS insuranceTypeRetailerHintsName,
            |RetailerHints.checkoutReceiptScanEnabled AS insuranceTypeRetailerHintsCheckoutReceiptScanEnabled,
            |RetailerHints.retailerColorSchemePrimaryColor AS insuranceTypeRetailerHintsRetailerColorSchemePrimaryColor,
            |RetailerHints.retailerCity AS insuranceTypeRetailerHintsRetailerCity,
            |RetailerHints.externalIds AS cardTypeRetailerHintsExternalIds,
            |-- retailerhints logo
            |RetailerLogo.id AS insuranceTypeRetailerHintsLogoId,
            |RetailerLogo.width AS insuranceTypeRetailerHintsLogoWidth,
            |RetailerLogo.height AS insuranceTypeRetailerHintsLogoHeight,
            |RetailerLogo.color AS insuranceTypeRetaileHintsLogoColor,
            |RetailerLogo.urlSmall AS insuranceTypeRetailerHintsLogoUrlSmall,
            |RetailerLogo.urlMedium AS insuranceTypeRetailerHintsLogoUrlMedium,
            |RetailerLogo.urlLarge AS insuranceTypeRetailerHintsLogoUrlLarge,
            |RetailerLogo.authenticationRequired AS insuranceTypeRetailerHintsLogoAuthenticationRequired
            |--
            |FROM InsuranceTbl AS Insurance
            |JOIN InsuranceTypeTbl AS InsuranceType ON Insurance.insuranceType == InsuranceType.publicId
            |-- foreign keys insurancetype
            |LEFT JOIN ImageTbl AS InsuranceTypeFrontImage ON InsuranceType.frontImage == InsuranceTypeFrontImage.id
            |LEFT JOIN RetailerHintsTbl AS RetailerHints ON InsuranceType.retailerId == RetailerHints.retailerId
            |-- foreign keys insurances
            |LEFT JOIN ImageTbl AS CardBackImage ON Insurance.customBackImage == CardBackImage.id
            |-- foreign keys retailer
            |LEFT JOIN ImageTbl AS RetailerLogo ON RetailerHints.logo == RetailerLogo.id
            """.trimMargin()
        driver.execute(null, statement, 0)
      }
      // Brings a version-2 database to version 3. It adds the two bonus columns to CardTbl, drops
      // the extension table and rebuilds CardTblView to match create. The columns are added before
      // the view is rebuilt because the new view selects them.
      if (oldVersion <= 2 && newVersion > 2) {
        // ADD COLUMN without a default leaves every existing card with NULL in this column. The
        // same is true for bonusPointsSyncDate below.
        var statement =
            """
            |ALTER TABLE CardTbl ADD COLUMN bonusPoints INTEGER
            """.trimMargin()
        driver.execute(null, statement, 0)
        statement =
            """
            |ALTER TABLE CardTbl ADD COLUMN bonusPointsSyncDate TEXT
            """.trimMargin()
        driver.execute(null, statement, 0)
        // Removes the table that the version-1 view joined. Nothing from it is copied into the new
        // bonus columns first, so those columns start out NULL on upgraded databases.
        statement =
            """
            |DROP TABLE CardExtensionsChaChingTbl
            """.trimMargin()
        driver.execute(null, statement, 0)
        // CREATE VIEW fails if a view with the same name already exists, so the old definition has
        // to be removed before the new one is created.
        statement =
            """
            |DROP VIEW CardTblView
            """.trimMargin()
        driver.execute(null, statement, 0)
        // Rebuilt with bonusPoints and bonusPointsSyncDate in place of the extension columns. Its
        // text is the same as in create, so upgraded and new databases expose the same view
        // columns.
        statement =
            """
            |CREATE VIEW CardTblView AS
            |SELECT
            |Card.publicId,
            |Card.indexId,
            |Card.type,
            |Card.preinstalled,
            |Card.status,
            |Card.customName,
            |Card.barcodeType,
            |Card.barcodeNumber,
            |Card.barcodeNumberScanned,
            |Card.cardNumber,
            |Card.notes,
            |Card.securityExtensionInfo,
            |Card.deactivationMessage,
            |Card.bonusPoints,
            |Card.bonusPointsSyncDate,
            |-- card front image colums
            |CardFrontImage.id AS cardFrontImageId,
            |CardFrontImage.width AS cardFrontImageWidth,
            |CardFrontImage.height AS cardFrontImageHeight,
            |CardFrontImage.color AS cardFrontImageColor,
            |CardFrontImage.urlSmall AS cardFrontImageUrlSmall,
            |CardFrontImage.urlMedium AS cardFrontImageUrlMedium,
            |CardFrontImage.urlLarge AS cardFrontImageUrlLarge,
            |CardFrontImage.authenticationRequired AS cardFrontImageAuthenticationRequired,
            |-- card back image columns
            |CardBackImage.id AS cardBackImageId,
            |CardBackImage.width AS cardBackImageWidth,
            |CardBackImage.height AS cardBackImageHeight,
            |CardBackImage.color AS cardBackImageColor,
            |CardBackImage.urlSmall AS cardBackImageUrlSmall,
            |CardBackImage.urlMedium AS cardBackImageUrlMedium,
            |CardBackImage.urlLarge AS cardBackImageUrlLarge,
            |CardBackImage.authenticationRequired AS cardBackImageAuthenticationRequired,
            |--cardtype columns
            |CardType.publicId AS cardtypeId,
            |CardType.indexId AS cardTypeIndexId,
            |CardType.frontImageEditable AS cardtypeFrontImageEditable,
            |CardType.frontImageMandatory AS cardtypeFrontImageMandatory,
            |CardType.backImageEditable AS cardtypeBackImageEditable,
            |CardType.backImageMandatory AS cardtypeBackImageMandatory,
            |CardType.name AS cardTypeName,
            |CardType.type AS cardTypeType,
            |CardType.nameEditable AS cartTypeNameEditable,
            |CardType.barcodeType AS cardTypeBarcodeType,
            |CardType.barcodeTypeEditable AS cardTypeBarcodeTypeEditable,
            |CardType.barcodeNumberEditable AS cardTypeBarcodeNumberEditable,
            |CardType.barcodeNumberMandatory AS cardTypeBarcodeNumberMandatory,
            |CardType.cardNumberEditable AS cardTypeCardNumberEditable,
            |CardType.cardNumberMandatory AS cardTypeCardNumberMandatory,
            |CardType.deletable AS cardTypeDeletable,
            |CardType.active AS cardTypeActive,
            |CardType.creatable AS cardTypeCreatable,
            |CardType.requestable AS cardTypeRequestable,
            |CardType.hasBonusProgram AS cardTypeHasBonusProgram,
            |CardType.privatraEnabled AS cardTypePrivatraEnabled,
            |CardType.securityExtensionDescription AS cardTypeSecurityExtensionDescription,
            |CardType.creationHint AS cardTypeCreationHint,
            |CardType.cardNumberVisibility AS cardTypeCardNumberVisibility,
            |CardType.keywords AS cardTypeKeywords,
            |CardType.tags AS cardTypeTags,
            |CardType.colorSchemePrimaryColor AS cardTypeColorSchemePrimaryColor,
            |CardType.uniqueCardTypeAlreadyCreated AS cardTypeUniqueCardTypeAlreadyCreated,
            |-- cardtype front image columns
            |CardTypeFrontImage.id AS cardTypeFrontImageId,
            |CardTypeFrontImage.width AS cardTypeFrontImageWidth,
            |CardTypeFrontImage.height AS cardTypeFrontImageHeight,
            |CardTypeFrontImage.color AS cardTypeFrontImageColor,
            |CardTypeFrontImage.urlSmall AS cardTypeFrontImageUrlSmall,
            |CardTypeFrontImage.urlMedium AS cardTypeFrontImageUrlMedium,
            |CardTypeFrontImage.urlLarge AS cardTypeFrontImageUrlLarge,
            |CardTypeFrontImage.authenticationRequired AS cardTypeFrontImageAuthenticationRequired,
            |-- cardtype back image columns
            |CardTypeBackImage.id AS cardTypeBackImageId,
            |CardTypeBackImage.width AS cardTypeBackImageWidth,
            |CardTypeBackImage.height AS cardTypeBackImageHeight,
            |CardTypeBackImage.color AS cardTypeBackImageColor,
            |CardTypeBackImage.urlSmall AS cardTypeBackImageUrlSmall,
            |CardTypeBackImage.urlMedium AS cardTypeBackImageUrlMedium,
            |CardTypeBackImage.urlLarge AS cardTypeBackImageUrlLarge,
            |CardTypeBackImage.authenticationRequired AS cardTypeBackImageAuthenticationRequired,
            |-- carttype security extension description
            |SEDescripion.id AS cardTypeSEDescriptionId,
            |SEDescripion.authType AS cardTypeSEDescriptionAuthType,
            |SEDescripion.authInfoText AS cardTypeSEDescriptionAuthInfoText,
            |SEDescripion.authHelpText AS cardTypeSEDescriptionAuthHelpText,
            |SEDescripion.passwordEncryptionPublicKey AS cardTypeSEDescriptionPasswordEncryptPK,
            |-- cardtype retailerhints
            |RetailerHints.retailerId AS cardTypeRetailerHintsRetailerId,
            |RetailerHints.hasContact AS cardTypeRetailerHintsHasContact,
            |RetailerHints.hasStores AS cardTypeRetailerHintsHasStores,
            |RetailerHints.name AS cardTypeRetailerHintsName,
            |RetailerHints.checkoutReceiptScanEnabled AS cardTypeRetailerHintsCheckoutReceiptScanEnabled,
            |RetailerHints.retailerColorSchemePrimaryColor AS cardTypeRetailerHintsRetailerColorSchemePrimaryColor,
            |RetailerHints.retailerCity AS cardTypeRetailerHintsRetailerCity,
            |RetailerHints.externalIds AS cardTypeRetailerHintsExternalIds,
            |-- retailerhints logo
            |RetailerLogo.id AS cardTypeRetailerHintsLogoId,
            |RetailerLogo.width AS cardTypeRetailerHintsLogoWidth,
            |RetailerLogo.height AS cardTypeRetailerHintsLogoHeight,
            |RetailerLogo.color AS cardTypeRetaileHintsLogoColor,
            |RetailerLogo.urlSmall AS cardTypeRetailerHintsLogoUrlSmall,
            |RetailerLogo.urlMedium AS cardTypeRetailerHintsLogoUrlMedium,
            |RetailerLogo.urlLarge AS cardTypeRetailerHintsLogoUrlLarge,
            |RetailerLogo.authenticationRequired AS cardTypeRetailerHintsLogoAuthenticationRequired
            |--
            |FROM CardTbl AS Card
            |JOIN CardTypeTbl AS CardType ON Card.cardType == CardType.publicId
            |-- foreign keys cardtype
            |LEFT JOIN ImageTbl AS CardTypeFrontImage ON CardType.frontImage == CardTypeFrontImage.id
            |LEFT JOIN ImageTbl AS CardTypeBackImage ON CardType.backImage == CardTypeBackImage.id
            |LEFT JOIN RetailerHintsTbl AS RetailerHints ON CardType.retailerId == RetailerHints.retailerId
            |LEFT JOIN SecurityExtensionDescriptionTbl AS SEDescripion ON SEDescripion.id == CardType.publicId
            |-- foreign keys cards
            |LEFT JOIN ImageTbl AS CardFrontImage ON Card.customFrontImage == CardFrontImage.id
            |LEFT JOIN ImageTbl AS CardBackImage ON Card.customBackImage == CardBackImage.id
            |-- foreign keys retailer
            |LEFT JOIN ImageTbl AS RetailerLogo ON RetailerHints.logo == RetailerLogo.id
            """.trimMargin()
        driver.execute(null, statement, 0)
      }
      // Brings a version-3 database to version 4 by deleting only the log rows that have the four
      // listed action values. No table or view changes shape in this step, so create has nothing
      // to match.
      if (oldVersion <= 3 && newVersion > 3) {
        var statement =
            """
            |DELETE FROM LogTbl WHERE action IN ('WISHLIST_SEEN', 'WISHLIST_OPENED', 'WISHLIST_RESPONSE_POSITIVE', 'WISHLIST_RESPONSE_NEGATIVE')
            """.trimMargin()
        driver.execute(null, statement, 0)
      }
      return QueryResult.Unit
    }

    // Splits the upgrade at each AfterVersion callback whose afterVersion is at least oldVersion
    // and below newVersion; all other callbacks are ignored. Callbacks are sorted in ascending
    // order, and before each one the database is migrated to afterVersion + 1, so the callback
    // sees the state right after that step. For example, with old 1, new 4 and one callback at 2,
    // migrateInternal(1, 3) runs steps 1 and 2, the callback runs, then migrateInternal(3, 4) runs
    // step 3.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: kotlin.Long,
      newVersion: kotlin.Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Records how far the database has been migrated, so each segment starts where the previous
      // one stopped.
      var lastVersion = oldVersion

      // Migrate up to each callback's version, then run the callback.
      callbacks.filter { it.afterVersion in oldVersion until newVersion }
          .sortedBy { it.afterVersion }
          .forEach { afterVersion ->
            migrateInternal(driver, lastVersion, afterVersion.afterVersion + 1)
            // The callback gets the same driver, so any data work it does runs against the partly
            // migrated schema.
            afterVersion.block(driver)
            // If two callbacks share an afterVersion, the second migrateInternal call has equal
            // bounds and runs no block. Both callbacks then run after that step has been applied
            // once.
            lastVersion = afterVersion.afterVersion + 1
          }

      // Handles the steps after the last callback, or the whole range when no callback applied. It
      // is skipped when a callback at newVersion minus one already brought the database to
      // newVersion.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}

/**
 * Lets callers get the schema as MPCCoreDB::class.schema, for example to pass it to a driver
 * constructor, without naming MPCCoreDBImpl.
 */
val KClass<MPCCoreDB>.schema: SqlSchema<QueryResult.Value<Unit>> get() = MPCCoreDBImpl.Schema

/**
 * Makes MPCCoreDB::class.newInstance a factory. Its arguments go unchanged to the MPCCoreDBImpl
 * constructor, so the caller must supply the driver and all three adapters.
 */
fun KClass<MPCCoreDB>.newInstance(
    driver: SqlDriver,
    CardTypeTblAdapter: CardTypeTbl.Adapter,
    InsuranceTypeTblAdapter: InsuranceTypeTbl.Adapter,
    RetailerHintsTblAdapter: RetailerHintsTbl.Adapter,
): MPCCoreDB = MPCCoreDBImpl(
    driver,
    CardTypeTblAdapter,
    InsuranceTypeTblAdapter,
    RetailerHintsTblAdapter,
)
