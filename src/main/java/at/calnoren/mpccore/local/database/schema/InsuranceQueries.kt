/*
 * Reads and writes insurance rows through a SQLDelight driver, with a view for reading and a table
 * for writing. Each row query comes in two forms: a generic one that hands the caller's mapper 48
 * cursor columns, and a convenience one that packs those columns into an InsuranceTblView. Every
 * query is lazy: its SQL runs only when a result is requested, and it registers listeners on the
 * table names it depends on. The delete and insert statements emit the name InsuranceTbl after
 * they run, so live queries listening on that name run again. Two EXISTS checks report whether any
 * insurance row still refers to a given back image or insurance type.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The two adapters decode columns that are stored as strings: the type adapter turns column 20
 * into a keyword list, and the retailer-hints adapter turns column 39 into an external-id map. The
 * driver is passed to TransacterImpl, which supplies transactions and notifyQueries. The inner
 * query classes use that same driver, so reads, writes and change notifications all go through one
 * connection object.
 */
public class InsuranceQueries(
  driver: SqlDriver,
  private val InsuranceTypeTblAdapter: InsuranceTypeTbl.Adapter,
  private val RetailerHintsTblAdapter: RetailerHintsTbl.Adapter,
) : TransacterImpl(driver) {
  /**
   * Builds a lazy query for rows of InsuranceTblView whose publicId equals the argument.
   * GetInsuranceQuery supplies the SQL and binding, and this lambda turns each cursor row into T
   * by reading the columns by position. Columns 0, 1, 5, 18, 19 and 21 are read with !!, so a NULL
   * in any of them throws a NullPointerException while mapping instead of reaching the mapper. The
   * parameter names frontImage* and retailerHints* match the SELECT columns
   * insuranceTypeFrontImage* and insuranceTypeRetailerHints* only by position. Reordering either
   * the SELECT list or these indices would silently shift values into the wrong arguments.
   */
  public fun <T : Any> getInsurance(publicId: String, mapper: (
    publicId: String,
    type: String,
    customName: String?,
    notes: String?,
    policyNumber: String?,
    insuranceKind: String,
    customServiceHotline: String?,
    cpName: String?,
    cpPhoneNumber: String?,
    cpEmailAddress: String?,
    cardBackImageId: String?,
    cardBackImageWidth: Long?,
    cardBackImageHeight: Long?,
    cardBackImageColor: String?,
    cardBackImageUrlSmall: String?,
    cardBackImageUrlMedium: String?,
    cardBackImageUrlLarge: String?,
    cardBackImageAuthenticationRequired: Boolean?,
    insuranceTypePublicId: String,
    insuranceTypeName: String,
    insuranceTypeKeywords: List<String>?,
    insuranceTypeType: String,
    insuranceTypeReportUrl: String?,
    insuranceTypeServiceHotline: String?,
    frontImageId: String?,
    frontImageWidth: Long?,
    frontImageHeight: Long?,
    frontImageColor: String?,
    frontImageUrlSmall: String?,
    frontImageUrlMedium: String?,
    frontImageUrlLarge: String?,
    frontImageAuthenticationRequired: Boolean?,
    retailerHintsRetailerId: String?,
    retailerHintsHasContact: Boolean?,
    retailerHintsHasStores: Boolean?,
    retailerHintsName: String?,
    retailerHintsCheckoutReceiptScanEnabled: Boolean?,
    retailerHintsRetailerColorSchemePrimaryColor: String?,
    retailerHintsRetailerCity: String?,
    cardTypeRetailerHintsExternalIds: Map<String, String>?,
    insuranceTypeRetailerHintsLogoId: String?,
    insuranceTypeRetailerHintsLogoWidth: Long?,
    insuranceTypeRetailerHintsLogoHeight: Long?,
    insuranceTypeRetaileHintsLogoColor: String?,
    insuranceTypeRetailerHintsLogoUrlSmall: String?,
    insuranceTypeRetailerHintsLogoUrlMedium: String?,
    insuranceTypeRetailerHintsLogoUrlLarge: String?,
    insuranceTypeRetailerHintsLogoAuthenticationRequired: Boolean?,
  ) -> T): Query<T> = GetInsuranceQuery(publicId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17),
      cursor.getString(18)!!,
      cursor.getString(19)!!,
      cursor.getString(20)?.let { InsuranceTypeTblAdapter.keywordsAdapter.decode(it) },
      cursor.getString(21)!!,
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24),
      cursor.getLong(25),
      cursor.getLong(26),
      cursor.getString(27),
      cursor.getString(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getBoolean(31),
      cursor.getString(32),
      cursor.getBoolean(33),
      cursor.getBoolean(34),
      cursor.getString(35),
      cursor.getBoolean(36),
      cursor.getString(37),
      cursor.getString(38),
      cursor.getString(39)?.let { RetailerHintsTblAdapter.externalIdsAdapter.decode(it) },
      cursor.getString(40),
      cursor.getLong(41),
      cursor.getLong(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
      cursor.getString(46),
      cursor.getBoolean(47)
    )
  }

  /**
   * Same column mapping as getInsurance, but rows are filtered on insuranceTypePublicId, so the
   * query can yield any number of rows. When nothing matches, the list is empty and the mapper is
   * never called. Keywords (column 20) and external ids (column 39) are decoded only when
   * non-null, so a NULL stays null rather than reaching the adapters.
   */
  public fun <T : Any> getInsurancesByTypeId(insuranceTypePublicId: String,
      mapper: (
    publicId: String,
    type: String,
    customName: String?,
    notes: String?,
    policyNumber: String?,
    insuranceKind: String,
    customServiceHotline: String?,
    cpName: String?,
    cpPhoneNumber: String?,
    cpEmailAddress: String?,
    cardBackImageId: String?,
    cardBackImageWidth: Long?,
    cardBackImageHeight: Long?,
    cardBackImageColor: String?,
    cardBackImageUrlSmall: String?,
    cardBackImageUrlMedium: String?,
    cardBackImageUrlLarge: String?,
    cardBackImageAuthenticationRequired: Boolean?,
    insuranceTypePublicId: String,
    insuranceTypeName: String,
    insuranceTypeKeywords: List<String>?,
    insuranceTypeType: String,
    insuranceTypeReportUrl: String?,
    insuranceTypeServiceHotline: String?,
    frontImageId: String?,
    frontImageWidth: Long?,
    frontImageHeight: Long?,
    frontImageColor: String?,
    frontImageUrlSmall: String?,
    frontImageUrlMedium: String?,
    frontImageUrlLarge: String?,
    frontImageAuthenticationRequired: Boolean?,
    retailerHintsRetailerId: String?,
    retailerHintsHasContact: Boolean?,
    retailerHintsHasStores: Boolean?,
    retailerHintsName: String?,
    retailerHintsCheckoutReceiptScanEnabled: Boolean?,
    retailerHintsRetailerColorSchemePrimaryColor: String?,
    retailerHintsRetailerCity: String?,
    cardTypeRetailerHintsExternalIds: Map<String, String>?,
    insuranceTypeRetailerHintsLogoId: String?,
    insuranceTypeRetailerHintsLogoWidth: Long?,
    insuranceTypeRetailerHintsLogoHeight: Long?,
    insuranceTypeRetaileHintsLogoColor: String?,
    insuranceTypeRetailerHintsLogoUrlSmall: String?,
    insuranceTypeRetailerHintsLogoUrlMedium: String?,
    insuranceTypeRetailerHintsLogoUrlLarge: String?,
    insuranceTypeRetailerHintsLogoAuthenticationRequired: Boolean?,
  ) -> T): Query<T> = GetInsurancesByTypeIdQuery(insuranceTypePublicId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17),
      cursor.getString(18)!!,
      cursor.getString(19)!!,
      cursor.getString(20)?.let { InsuranceTypeTblAdapter.keywordsAdapter.decode(it) },
      cursor.getString(21)!!,
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24),
      cursor.getLong(25),
      cursor.getLong(26),
      cursor.getString(27),
      cursor.getString(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getBoolean(31),
      cursor.getString(32),
      cursor.getBoolean(33),
      cursor.getBoolean(34),
      cursor.getString(35),
      cursor.getBoolean(36),
      cursor.getString(37),
      cursor.getString(38),
      cursor.getString(39)?.let { RetailerHintsTblAdapter.externalIdsAdapter.decode(it) },
      cursor.getString(40),
      cursor.getLong(41),
      cursor.getLong(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
      cursor.getString(46),
      cursor.getBoolean(47)
    )
  }

  /**
   * Has no bind arguments, so it uses the Query factory instead of a dedicated inner class. The
   * factory takes the statement identifier, the four table names to listen on, the file and label
   * used for toString, and the SQL. The SELECT column order must stay aligned with the cursor
   * indices in the mapper below, which mirror the other two row queries exactly.
   */
  public fun <T : Any> getInsurances(mapper: (
    publicId: String,
    type: String,
    customName: String?,
    notes: String?,
    policyNumber: String?,
    insuranceKind: String,
    customServiceHotline: String?,
    cpName: String?,
    cpPhoneNumber: String?,
    cpEmailAddress: String?,
    cardBackImageId: String?,
    cardBackImageWidth: Long?,
    cardBackImageHeight: Long?,
    cardBackImageColor: String?,
    cardBackImageUrlSmall: String?,
    cardBackImageUrlMedium: String?,
    cardBackImageUrlLarge: String?,
    cardBackImageAuthenticationRequired: Boolean?,
    insuranceTypePublicId: String,
    insuranceTypeName: String,
    insuranceTypeKeywords: List<String>?,
    insuranceTypeType: String,
    insuranceTypeReportUrl: String?,
    insuranceTypeServiceHotline: String?,
    frontImageId: String?,
    frontImageWidth: Long?,
    frontImageHeight: Long?,
    frontImageColor: String?,
    frontImageUrlSmall: String?,
    frontImageUrlMedium: String?,
    frontImageUrlLarge: String?,
    frontImageAuthenticationRequired: Boolean?,
    retailerHintsRetailerId: String?,
    retailerHintsHasContact: Boolean?,
    retailerHintsHasStores: Boolean?,
    retailerHintsName: String?,
    retailerHintsCheckoutReceiptScanEnabled: Boolean?,
    retailerHintsRetailerColorSchemePrimaryColor: String?,
    retailerHintsRetailerCity: String?,
    cardTypeRetailerHintsExternalIds: Map<String, String>?,
    insuranceTypeRetailerHintsLogoId: String?,
    insuranceTypeRetailerHintsLogoWidth: Long?,
    insuranceTypeRetailerHintsLogoHeight: Long?,
    insuranceTypeRetaileHintsLogoColor: String?,
    insuranceTypeRetailerHintsLogoUrlSmall: String?,
    insuranceTypeRetailerHintsLogoUrlMedium: String?,
    insuranceTypeRetailerHintsLogoUrlLarge: String?,
    insuranceTypeRetailerHintsLogoAuthenticationRequired: Boolean?,
  ) -> T): Query<T> = Query(1020966781, arrayOf("InsuranceTbl", "ImageTbl", "InsuranceTypeTbl",
      "RetailerHintsTbl"), driver, "Insurance.sq", "getInsurances", """
  |SELECT InsuranceTblView.publicId, InsuranceTblView.type, InsuranceTblView.customName, InsuranceTblView.notes, InsuranceTblView.policyNumber, InsuranceTblView.insuranceKind, InsuranceTblView.customServiceHotline, InsuranceTblView.cpName, InsuranceTblView.cpPhoneNumber, InsuranceTblView.cpEmailAddress, InsuranceTblView.cardBackImageId, InsuranceTblView.cardBackImageWidth, InsuranceTblView.cardBackImageHeight, InsuranceTblView.cardBackImageColor, InsuranceTblView.cardBackImageUrlSmall, InsuranceTblView.cardBackImageUrlMedium, InsuranceTblView.cardBackImageUrlLarge, InsuranceTblView.cardBackImageAuthenticationRequired, InsuranceTblView.insuranceTypePublicId, InsuranceTblView.insuranceTypeName, InsuranceTblView.insuranceTypeKeywords, InsuranceTblView.insuranceTypeType, InsuranceTblView.insuranceTypeReportUrl, InsuranceTblView.insuranceTypeServiceHotline, InsuranceTblView.insuranceTypeFrontImageId, InsuranceTblView.insuranceTypeFrontImageWidth, InsuranceTblView.insuranceTypeFrontImageHeight, InsuranceTblView.insuranceTypeFrontImageColor, InsuranceTblView.insuranceTypeFrontImageUrlSmall, InsuranceTblView.insuranceTypeFrontImageUrlMedium, InsuranceTblView.insuranceTypeFrontImageUrlLarge, InsuranceTblView.insuranceTypeFrontImageAuthenticationRequired, InsuranceTblView.insuranceTypeRetailerHintsRetailerId, InsuranceTblView.insuranceTypeRetailerHintsHasContact, InsuranceTblView.insuranceTypeRetailerHintsHasStores, InsuranceTblView.insuranceTypeRetailerHintsName, InsuranceTblView.insuranceTypeRetailerHintsCheckoutReceiptScanEnabled, InsuranceTblView.insuranceTypeRetailerHintsRetailerColorSchemePrimaryColor, InsuranceTblView.insuranceTypeRetailerHintsRetailerCity, InsuranceTblView.cardTypeRetailerHintsExternalIds, InsuranceTblView.insuranceTypeRetailerHintsLogoId, InsuranceTblView.insuranceTypeRetailerHintsLogoWidth, InsuranceTblView.insuranceTypeRetailerHintsLogoHeight, InsuranceTblView.insuranceTypeRetaileHintsLogoColor, InsuranceTblView.insuranceTypeRetailerHintsLogoUrlSmall, InsuranceTblView.insuranceTypeRetailerHintsLogoUrlMedium, InsuranceTblView.insuranceTypeRetailerHintsLogoUrlLarge, InsuranceTblView.insuranceTypeRetailerHintsLogoAuthenticationRequired FROM InsuranceTblView
  """.trimMargin(), mapper = { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17),
      cursor.getString(18)!!,
      cursor.getString(19)!!,
      cursor.getString(20)?.let { InsuranceTypeTblAdapter.keywordsAdapter.decode(it) },
      cursor.getString(21)!!,
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24),
      cursor.getLong(25),
      cursor.getLong(26),
      cursor.getString(27),
      cursor.getString(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getBoolean(31),
      cursor.getString(32),
      cursor.getBoolean(33),
      cursor.getBoolean(34),
      cursor.getString(35),
      cursor.getBoolean(36),
      cursor.getString(37),
      cursor.getString(38),
      cursor.getString(39)?.let { RetailerHintsTblAdapter.externalIdsAdapter.decode(it) },
      cursor.getString(40),
      cursor.getLong(41),
      cursor.getLong(42),
      cursor.getString(43),
      cursor.getString(44),
      cursor.getString(45),
      cursor.getString(46),
      cursor.getBoolean(47)
    )
  }
  )

  /**
   * Convenience form that maps each row straight into InsuranceTblView by passing the 48 values
   * positionally to its constructor. The result is still a lazy Query, so the caller decides
   * whether to read one row or a list, and can observe it for changes on the four tables.
   */
  public fun getInsurance(publicId: String): Query<InsuranceTblView> = getInsurance(publicId) {
      // Lambda parameters bind by position, not by name. publicId_ carries an underscore so it
      // does not shadow the method's publicId argument, and the value passed to the constructor is
      // the column read from the row.
      publicId_, type, customName, notes, policyNumber, insuranceKind, customServiceHotline,
      cpName, cpPhoneNumber, cpEmailAddress, cardBackImageId, cardBackImageWidth,
      cardBackImageHeight, cardBackImageColor, cardBackImageUrlSmall, cardBackImageUrlMedium,
      cardBackImageUrlLarge, cardBackImageAuthenticationRequired, insuranceTypePublicId,
      insuranceTypeName, insuranceTypeKeywords, insuranceTypeType, insuranceTypeReportUrl,
      insuranceTypeServiceHotline, frontImageId, frontImageWidth, frontImageHeight, frontImageColor,
      frontImageUrlSmall, frontImageUrlMedium, frontImageUrlLarge, frontImageAuthenticationRequired,
      retailerHintsRetailerId, retailerHintsHasContact, retailerHintsHasStores, retailerHintsName,
      retailerHintsCheckoutReceiptScanEnabled, retailerHintsRetailerColorSchemePrimaryColor,
      retailerHintsRetailerCity, cardTypeRetailerHintsExternalIds,
      insuranceTypeRetailerHintsLogoId, insuranceTypeRetailerHintsLogoWidth,
      insuranceTypeRetailerHintsLogoHeight, insuranceTypeRetaileHintsLogoColor,
      insuranceTypeRetailerHintsLogoUrlSmall, insuranceTypeRetailerHintsLogoUrlMedium,
      insuranceTypeRetailerHintsLogoUrlLarge, insuranceTypeRetailerHintsLogoAuthenticationRequired_ ->
    InsuranceTblView(
      publicId_,
      type,
      customName,
      notes,
      policyNumber,
      insuranceKind,
      customServiceHotline,
      cpName,
      cpPhoneNumber,
      cpEmailAddress,
      cardBackImageId,
      cardBackImageWidth,
      cardBackImageHeight,
      cardBackImageColor,
      cardBackImageUrlSmall,
      cardBackImageUrlMedium,
      cardBackImageUrlLarge,
      cardBackImageAuthenticationRequired,
      insuranceTypePublicId,
      insuranceTypeName,
      insuranceTypeKeywords,
      insuranceTypeType,
      insuranceTypeReportUrl,
      insuranceTypeServiceHotline,
      frontImageId,
      frontImageWidth,
      frontImageHeight,
      frontImageColor,
      frontImageUrlSmall,
      frontImageUrlMedium,
      frontImageUrlLarge,
      frontImageAuthenticationRequired,
      retailerHintsRetailerId,
      retailerHintsHasContact,
      retailerHintsHasStores,
      retailerHintsName,
      retailerHintsCheckoutReceiptScanEnabled,
      retailerHintsRetailerColorSchemePrimaryColor,
      retailerHintsRetailerCity,
      cardTypeRetailerHintsExternalIds,
      insuranceTypeRetailerHintsLogoId,
      insuranceTypeRetailerHintsLogoWidth,
      insuranceTypeRetailerHintsLogoHeight,
      insuranceTypeRetaileHintsLogoColor,
      insuranceTypeRetailerHintsLogoUrlSmall,
      insuranceTypeRetailerHintsLogoUrlMedium,
      insuranceTypeRetailerHintsLogoUrlLarge,
      insuranceTypeRetailerHintsLogoAuthenticationRequired_
    )
  }

  /**
   * Convenience form of the by-type query that builds InsuranceTblView rows positionally, in the
   * same order as getInsurance's convenience form.
   */
  public fun getInsurancesByTypeId(insuranceTypePublicId: String): Query<InsuranceTblView> =
      getInsurancesByTypeId(insuranceTypePublicId) {
      // insuranceTypePublicId_ is suffixed so it does not shadow this method's
      // insuranceTypePublicId argument. Each row's own type id is the value that goes into the
      // view object, and it equals the argument because of the WHERE clause.
      publicId_, type, customName, notes, policyNumber, insuranceKind, customServiceHotline,
      cpName, cpPhoneNumber, cpEmailAddress, cardBackImageId, cardBackImageWidth,
      cardBackImageHeight, cardBackImageColor, cardBackImageUrlSmall, cardBackImageUrlMedium,
      cardBackImageUrlLarge, cardBackImageAuthenticationRequired, insuranceTypePublicId_,
      insuranceTypeName, insuranceTypeKeywords, insuranceTypeType, insuranceTypeReportUrl,
      insuranceTypeServiceHotline, frontImageId, frontImageWidth, frontImageHeight, frontImageColor,
      frontImageUrlSmall, frontImageUrlMedium, frontImageUrlLarge, frontImageAuthenticationRequired,
      retailerHintsRetailerId, retailerHintsHasContact, retailerHintsHasStores, retailerHintsName,
      retailerHintsCheckoutReceiptScanEnabled, retailerHintsRetailerColorSchemePrimaryColor,
      retailerHintsRetailerCity, cardTypeRetailerHintsExternalIds,
      insuranceTypeRetailerHintsLogoId, insuranceTypeRetailerHintsLogoWidth,
      insuranceTypeRetailerHintsLogoHeight, insuranceTypeRetaileHintsLogoColor,
      insuranceTypeRetailerHintsLogoUrlSmall, insuranceTypeRetailerHintsLogoUrlMedium,
      insuranceTypeRetailerHintsLogoUrlLarge, insuranceTypeRetailerHintsLogoAuthenticationRequired_ ->
    InsuranceTblView(
      publicId_,
      type,
      customName,
      notes,
      policyNumber,
      insuranceKind,
      customServiceHotline,
      cpName,
      cpPhoneNumber,
      cpEmailAddress,
      cardBackImageId,
      cardBackImageWidth,
      cardBackImageHeight,
      cardBackImageColor,
      cardBackImageUrlSmall,
      cardBackImageUrlMedium,
      cardBackImageUrlLarge,
      cardBackImageAuthenticationRequired,
      insuranceTypePublicId_,
      insuranceTypeName,
      insuranceTypeKeywords,
      insuranceTypeType,
      insuranceTypeReportUrl,
      insuranceTypeServiceHotline,
      frontImageId,
      frontImageWidth,
      frontImageHeight,
      frontImageColor,
      frontImageUrlSmall,
      frontImageUrlMedium,
      frontImageUrlLarge,
      frontImageAuthenticationRequired,
      retailerHintsRetailerId,
      retailerHintsHasContact,
      retailerHintsHasStores,
      retailerHintsName,
      retailerHintsCheckoutReceiptScanEnabled,
      retailerHintsRetailerColorSchemePrimaryColor,
      retailerHintsRetailerCity,
      cardTypeRetailerHintsExternalIds,
      insuranceTypeRetailerHintsLogoId,
      insuranceTypeRetailerHintsLogoWidth,
      insuranceTypeRetailerHintsLogoHeight,
      insuranceTypeRetaileHintsLogoColor,
      insuranceTypeRetailerHintsLogoUrlSmall,
      insuranceTypeRetailerHintsLogoUrlMedium,
      insuranceTypeRetailerHintsLogoUrlLarge,
      insuranceTypeRetailerHintsLogoAuthenticationRequired_
    )
  }

  /**
   * Convenience form over all rows of InsuranceTblView. This method has no arguments for the
   * lambda names to shadow, so they need no suffixes. An empty table yields an empty list.
   */
  public fun getInsurances(): Query<InsuranceTblView> = getInsurances { publicId, type,
      customName, notes, policyNumber, insuranceKind, customServiceHotline, cpName, cpPhoneNumber,
      cpEmailAddress, cardBackImageId, cardBackImageWidth, cardBackImageHeight, cardBackImageColor,
      cardBackImageUrlSmall, cardBackImageUrlMedium, cardBackImageUrlLarge,
      cardBackImageAuthenticationRequired, insuranceTypePublicId, insuranceTypeName,
      insuranceTypeKeywords, insuranceTypeType, insuranceTypeReportUrl,
      insuranceTypeServiceHotline, frontImageId, frontImageWidth, frontImageHeight, frontImageColor,
      frontImageUrlSmall, frontImageUrlMedium, frontImageUrlLarge,
      frontImageAuthenticationRequired, retailerHintsRetailerId, retailerHintsHasContact,
      retailerHintsHasStores, retailerHintsName, retailerHintsCheckoutReceiptScanEnabled,
      retailerHintsRetailerColorSchemePrimaryColor, retailerHintsRetailerCity,
      cardTypeRetailerHintsExternalIds, insuranceTypeRetailerHintsLogoId,
      insuranceTypeRetailerHintsLogoWidth, insuranceTypeRetailerHintsLogoHeight,
      insuranceTypeRetaileHintsLogoColor, insuranceTypeRetailerHintsLogoUrlSmall,
      insuranceTypeRetailerHintsLogoUrlMedium, insuranceTypeRetailerHintsLogoUrlLarge,
      insuranceTypeRetailerHintsLogoAuthenticationRequired ->
    InsuranceTblView(
      publicId,
      type,
      customName,
      notes,
      policyNumber,
      insuranceKind,
      customServiceHotline,
      cpName,
      cpPhoneNumber,
      cpEmailAddress,
      cardBackImageId,
      cardBackImageWidth,
      cardBackImageHeight,
      cardBackImageColor,
      cardBackImageUrlSmall,
      cardBackImageUrlMedium,
      cardBackImageUrlLarge,
      cardBackImageAuthenticationRequired,
      insuranceTypePublicId,
      insuranceTypeName,
      insuranceTypeKeywords,
      insuranceTypeType,
      insuranceTypeReportUrl,
      insuranceTypeServiceHotline,
      frontImageId,
      frontImageWidth,
      frontImageHeight,
      frontImageColor,
      frontImageUrlSmall,
      frontImageUrlMedium,
      frontImageUrlLarge,
      frontImageAuthenticationRequired,
      retailerHintsRetailerId,
      retailerHintsHasContact,
      retailerHintsHasStores,
      retailerHintsName,
      retailerHintsCheckoutReceiptScanEnabled,
      retailerHintsRetailerColorSchemePrimaryColor,
      retailerHintsRetailerCity,
      cardTypeRetailerHintsExternalIds,
      insuranceTypeRetailerHintsLogoId,
      insuranceTypeRetailerHintsLogoWidth,
      insuranceTypeRetailerHintsLogoHeight,
      insuranceTypeRetaileHintsLogoColor,
      insuranceTypeRetailerHintsLogoUrlSmall,
      insuranceTypeRetailerHintsLogoUrlMedium,
      insuranceTypeRetailerHintsLogoUrlLarge,
      insuranceTypeRetailerHintsLogoAuthenticationRequired
    )
  }

  /**
   * Deletes the insurance row with this publicId and returns the driver's affected-row count,
   * which is 0 when no row matched. Nothing here deletes rows in ImageTbl or InsuranceTypeTbl; the
   * has*References checks exist to tell whether those rows are still referenced.
   */
  public fun delete(publicId: String): QueryResult<Long> {
    // The same identifier is passed to execute and to notifyQueries, tying the statement to its
    // change notification; the single placeholder is bound in the block below.
    val result = driver.execute(-537050435, """DELETE FROM InsuranceTbl WHERE publicId = ?""", 1) {
          // Binding index 0 fills the only ? in the WHERE clause.
          bindString(0, publicId)
        }
    // Runs after the delete so that listeners on InsuranceTbl re-query and see the row gone.
    // Inside a transaction, SQLDelight holds the notification until the transaction finishes;
    // outside one, it fires immediately. All four query classes and getInsurances listen on
    // InsuranceTbl, so each of them is refreshed.
    notifyQueries(-537050435, { emit -> emit("InsuranceTbl") })
    // Returned unchanged, so callers can check whether a row was actually removed.
    return result
  }

  /**
   * Removes every insurance row and returns how many were deleted. The referenced image, type and
   * retailer-hints rows are left untouched.
   */
  public fun deleteAll(): QueryResult<Long> {
    // Passes 0 as the parameter count and no binder, because the statement has no placeholders.
    val result = driver.execute(-516265564, """DELETE FROM InsuranceTbl""", 0)
    // Sends one notification for InsuranceTbl, whether zero rows or many were deleted.
    notifyQueries(-516265564, { emit -> emit("InsuranceTbl") })
    // The count comes back in a QueryResult, the driver's wrapper for synchronous or asynchronous
    // results.
    return result
  }

  /**
   * Returns a query yielding true when at least one insurance row has customBackImage equal to the
   * argument. A null argument asks whether any row has no custom back image. SELECT EXISTS always
   * returns exactly one row holding 0 or 1, so the !! on column 0 never sees NULL.
   */
  public fun hasImageReferences(customBackImage: String?): Query<Boolean> = HasImageReferencesQuery(customBackImage) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Returns a query yielding true when any insurance row has insuranceType equal to the argument.
   * The argument is non-null here, so a plain = comparison suffices. As with hasImageReferences,
   * EXISTS always produces one non-null row.
   */
  public fun hasInsuranceTypeReferences(insuranceType: String):
      Query<Boolean> = HasInsuranceTypeReferencesQuery(insuranceType) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Writes a full InsuranceTbl row. If the insert conflicts with an existing row on a primary-key
   * or unique constraint, SQLite deletes the conflicting row and then inserts this one, so every
   * column is overwritten, including nullable ones set to null. The returned value is the driver's
   * affected-row count.
   */
  public fun insertOrReplace(tbl: InsuranceTbl): QueryResult<Long> {
    // Twelve placeholders and a count of 12: the column list order fixes each bind index. Adding a
    // column means updating the list, the placeholders, the count and the bindings together.
    val result = driver.execute(470653894, """INSERT OR REPLACE INTO InsuranceTbl (publicId, type, customName, notes, customBackImage, insuranceType, policyNumber, insuranceKind, customServiceHotline, cpName, cpPhoneNumber, cpEmailAddress) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 12) {
          // Index 0 is publicId, the value delete and getInsurance look rows up by.
          bindString(0, tbl.publicId)
          // Index 1 is type.
          bindString(1, tbl.type)
          // Nullable properties are bound as SQL NULL when they are null.
          bindString(2, tbl.customName)
          // Index 3 is notes.
          bindString(3, tbl.notes)
          // Index 4 is customBackImage, the column hasImageReferences searches. In this table the
          // back-image and type columns follow notes, unlike the view's column order.
          bindString(4, tbl.customBackImage)
          // Index 5 is insuranceType, the column hasInsuranceTypeReferences compares against.
          bindString(5, tbl.insuranceType)
          // Index 6 is policyNumber.
          bindString(6, tbl.policyNumber)
          // Index 7 is insuranceKind.
          bindString(7, tbl.insuranceKind)
          // Index 8 is customServiceHotline.
          bindString(8, tbl.customServiceHotline)
          // Indices 9 to 11 are the cp* contact fields, in the same order as the column list.
          bindString(9, tbl.cpName)
          // Index 10 is cpPhoneNumber.
          bindString(10, tbl.cpPhoneNumber)
          // Index 11 is the last placeholder, so 12 bindings match the declared count.
          bindString(11, tbl.cpEmailAddress)
        }
    // Notifies only InsuranceTbl. The view-based queries still refresh because they listen on that
    // name too.
    notifyQueries(470653894, { emit -> emit("InsuranceTbl") })
    // Returns the driver's result unchanged.
    return result
  }

  /**
   * Holds the publicId filter for getInsurance. The SQL runs each time execute is called rather
   * than once at construction.
   */
  public inner class GetInsuranceQuery<out T : Any>(
    public val publicId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on all four tables the view reads, so a change notified for images, types or
     * retailer hints also re-runs this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("InsuranceTbl", "ImageTbl", "InsuranceTypeTbl", "RetailerHintsTbl",
          listener = listener)
    }

    /**
     * Must name the same four tables as addListener, or a listener would stay registered on a
     * table after removal.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("InsuranceTbl", "ImageTbl", "InsuranceTypeTbl", "RetailerHintsTbl",
          listener = listener)
    }

    /**
     * Reads the view filtered on publicId. The column order here is the contract that the cursor
     * indices in getInsurance's mapper rely on.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1556955062, """
    |SELECT InsuranceTblView.publicId, InsuranceTblView.type, InsuranceTblView.customName, InsuranceTblView.notes, InsuranceTblView.policyNumber, InsuranceTblView.insuranceKind, InsuranceTblView.customServiceHotline, InsuranceTblView.cpName, InsuranceTblView.cpPhoneNumber, InsuranceTblView.cpEmailAddress, InsuranceTblView.cardBackImageId, InsuranceTblView.cardBackImageWidth, InsuranceTblView.cardBackImageHeight, InsuranceTblView.cardBackImageColor, InsuranceTblView.cardBackImageUrlSmall, InsuranceTblView.cardBackImageUrlMedium, InsuranceTblView.cardBackImageUrlLarge, InsuranceTblView.cardBackImageAuthenticationRequired, InsuranceTblView.insuranceTypePublicId, InsuranceTblView.insuranceTypeName, InsuranceTblView.insuranceTypeKeywords, InsuranceTblView.insuranceTypeType, InsuranceTblView.insuranceTypeReportUrl, InsuranceTblView.insuranceTypeServiceHotline, InsuranceTblView.insuranceTypeFrontImageId, InsuranceTblView.insuranceTypeFrontImageWidth, InsuranceTblView.insuranceTypeFrontImageHeight, InsuranceTblView.insuranceTypeFrontImageColor, InsuranceTblView.insuranceTypeFrontImageUrlSmall, InsuranceTblView.insuranceTypeFrontImageUrlMedium, InsuranceTblView.insuranceTypeFrontImageUrlLarge, InsuranceTblView.insuranceTypeFrontImageAuthenticationRequired, InsuranceTblView.insuranceTypeRetailerHintsRetailerId, InsuranceTblView.insuranceTypeRetailerHintsHasContact, InsuranceTblView.insuranceTypeRetailerHintsHasStores, InsuranceTblView.insuranceTypeRetailerHintsName, InsuranceTblView.insuranceTypeRetailerHintsCheckoutReceiptScanEnabled, InsuranceTblView.insuranceTypeRetailerHintsRetailerColorSchemePrimaryColor, InsuranceTblView.insuranceTypeRetailerHintsRetailerCity, InsuranceTblView.cardTypeRetailerHintsExternalIds, InsuranceTblView.insuranceTypeRetailerHintsLogoId, InsuranceTblView.insuranceTypeRetailerHintsLogoWidth, InsuranceTblView.insuranceTypeRetailerHintsLogoHeight, InsuranceTblView.insuranceTypeRetaileHintsLogoColor, InsuranceTblView.insuranceTypeRetailerHintsLogoUrlSmall, InsuranceTblView.insuranceTypeRetailerHintsLogoUrlMedium, InsuranceTblView.insuranceTypeRetailerHintsLogoUrlLarge, InsuranceTblView.insuranceTypeRetailerHintsLogoAuthenticationRequired FROM InsuranceTblView WHERE publicId = ?
        """.trimMargin(), mapper, 1) {
      // Binds the stored publicId to the single WHERE placeholder.
      bindString(0, publicId)
    }

    /**
     * Label in the form file:query, useful in logs and debugging.
     */
    override fun toString(): String = "Insurance.sq:getInsurance"
  }

  /**
   * Holds the type id filter for getInsurancesByTypeId. Apart from its WHERE clause, it has the
   * same listeners and column list as GetInsuranceQuery.
   */
  public inner class GetInsurancesByTypeIdQuery<out T : Any>(
    public val insuranceTypePublicId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on the same four tables as GetInsuranceQuery, because both read InsuranceTblView.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("InsuranceTbl", "ImageTbl", "InsuranceTypeTbl", "RetailerHintsTbl",
          listener = listener)
    }

    /**
     * Unregisters the same four table names that addListener registered.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("InsuranceTbl", "ImageTbl", "InsuranceTypeTbl", "RetailerHintsTbl",
          listener = listener)
    }

    /**
     * Filters on insuranceTypePublicId. The SELECT list must stay identical to the one in
     * GetInsuranceQuery, because both share the same mapper layout.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1924275145, """
    |SELECT InsuranceTblView.publicId, InsuranceTblView.type, InsuranceTblView.customName, InsuranceTblView.notes, InsuranceTblView.policyNumber, InsuranceTblView.insuranceKind, InsuranceTblView.customServiceHotline, InsuranceTblView.cpName, InsuranceTblView.cpPhoneNumber, InsuranceTblView.cpEmailAddress, InsuranceTblView.cardBackImageId, InsuranceTblView.cardBackImageWidth, InsuranceTblView.cardBackImageHeight, InsuranceTblView.cardBackImageColor, InsuranceTblView.cardBackImageUrlSmall, InsuranceTblView.cardBackImageUrlMedium, InsuranceTblView.cardBackImageUrlLarge, InsuranceTblView.cardBackImageAuthenticationRequired, InsuranceTblView.insuranceTypePublicId, InsuranceTblView.insuranceTypeName, InsuranceTblView.insuranceTypeKeywords, InsuranceTblView.insuranceTypeType, InsuranceTblView.insuranceTypeReportUrl, InsuranceTblView.insuranceTypeServiceHotline, InsuranceTblView.insuranceTypeFrontImageId, InsuranceTblView.insuranceTypeFrontImageWidth, InsuranceTblView.insuranceTypeFrontImageHeight, InsuranceTblView.insuranceTypeFrontImageColor, InsuranceTblView.insuranceTypeFrontImageUrlSmall, InsuranceTblView.insuranceTypeFrontImageUrlMedium, InsuranceTblView.insuranceTypeFrontImageUrlLarge, InsuranceTblView.insuranceTypeFrontImageAuthenticationRequired, InsuranceTblView.insuranceTypeRetailerHintsRetailerId, InsuranceTblView.insuranceTypeRetailerHintsHasContact, InsuranceTblView.insuranceTypeRetailerHintsHasStores, InsuranceTblView.insuranceTypeRetailerHintsName, InsuranceTblView.insuranceTypeRetailerHintsCheckoutReceiptScanEnabled, InsuranceTblView.insuranceTypeRetailerHintsRetailerColorSchemePrimaryColor, InsuranceTblView.insuranceTypeRetailerHintsRetailerCity, InsuranceTblView.cardTypeRetailerHintsExternalIds, InsuranceTblView.insuranceTypeRetailerHintsLogoId, InsuranceTblView.insuranceTypeRetailerHintsLogoWidth, InsuranceTblView.insuranceTypeRetailerHintsLogoHeight, InsuranceTblView.insuranceTypeRetaileHintsLogoColor, InsuranceTblView.insuranceTypeRetailerHintsLogoUrlSmall, InsuranceTblView.insuranceTypeRetailerHintsLogoUrlMedium, InsuranceTblView.insuranceTypeRetailerHintsLogoUrlLarge, InsuranceTblView.insuranceTypeRetailerHintsLogoAuthenticationRequired FROM InsuranceTblView WHERE insuranceTypePublicId = ?
        """.trimMargin(), mapper, 1) {
      // Binds the type id to the only placeholder.
      bindString(0, insuranceTypePublicId)
    }

    /**
     * Label used for this query in logs and debugging.
     */
    override fun toString(): String = "Insurance.sq:getInsurancesByTypeId"
  }

  /**
   * Holds a nullable image id. Its SQL reads only InsuranceTbl, so it listens only on that table,
   * not on ImageTbl.
   */
  public inner class HasImageReferencesQuery<out T : Any>(
    public val customBackImage: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Re-runs when insurance rows change, for example after delete or insertOrReplace.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("InsuranceTbl", listener = listener)
    }

    /**
     * Unregisters from the same single table.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("InsuranceTbl", listener = listener)
    }

    // SQL needs IS instead of = to match NULL, so the statement text depends on the argument
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT EXISTS (
    |    SELECT InsuranceTbl.publicId, InsuranceTbl.type, InsuranceTbl.customName, InsuranceTbl.notes, InsuranceTbl.customBackImage, InsuranceTbl.insuranceType, InsuranceTbl.policyNumber, InsuranceTbl.insuranceKind, InsuranceTbl.customServiceHotline, InsuranceTbl.cpName, InsuranceTbl.cpPhoneNumber, InsuranceTbl.cpEmailAddress FROM InsuranceTbl
    |    WHERE customBackImage ${ if (customBackImage == null) "IS" else "=" } ?
    |)
    """.trimMargin(), mapper, 1) {
      // With null, the statement becomes WHERE customBackImage IS ? and binds NULL, which matches
      // rows without a back image. With "x", it becomes = ? and matches only "x". The statement
      // identifier is null because the SQL text differs between these two cases.
      bindString(0, customBackImage)
    }

    /**
     * Label used for this query in logs and debugging.
     */
    override fun toString(): String = "Insurance.sq:hasImageReferences"
  }

  /**
   * Holds a non-null type id, so a single fixed statement text and a numeric identifier are
   * enough.
   */
  public inner class HasInsuranceTypeReferencesQuery<out T : Any>(
    public val insuranceType: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on InsuranceTbl alone, the only table its SQL reads.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("InsuranceTbl", listener = listener)
    }

    /**
     * Unregisters the same table that addListener registered.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("InsuranceTbl", listener = listener)
    }

    /**
     * Wraps the row select in EXISTS, so the query returns at most a single boolean regardless of
     * how many rows match.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(105691892, """
    |SELECT EXISTS (
    |    SELECT InsuranceTbl.publicId, InsuranceTbl.type, InsuranceTbl.customName, InsuranceTbl.notes, InsuranceTbl.customBackImage, InsuranceTbl.insuranceType, InsuranceTbl.policyNumber, InsuranceTbl.insuranceKind, InsuranceTbl.customServiceHotline, InsuranceTbl.cpName, InsuranceTbl.cpPhoneNumber, InsuranceTbl.cpEmailAddress FROM InsuranceTbl
    |    WHERE insuranceType = ?
    |)
    """.trimMargin(), mapper, 1) {
      // Binds the type id to the only placeholder.
      bindString(0, insuranceType)
    }

    /**
     * Label used for this query in logs and debugging.
     */
    override fun toString(): String = "Insurance.sq:hasInsuranceTypeReferences"
  }
}
