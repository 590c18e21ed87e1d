/*
 * Reads and writes rows of the CardTypeTbl table through a SqlDriver and hands reads out as
 * observable SQLDelight Query objects. Each row read comes in two forms: a mapper-taking variant
 * that pulls 31 columns from the cursor by position, and a convenience overload that passes the
 * CardTypeTbl constructor as that mapper. Four existence checks ask whether any row uses a given
 * image, retailer or security extension description. They switch between IS and = so that null
 * arguments compare the way callers expect. Every write runs one statement and then calls
 * notifyQueries for CardTypeTbl, and every query here listens on that table, so observers re-run
 * after each write. The keywords and tags lists pass through the adapter's encode on write and
 * decode on read, so those columns hold whatever string form that adapter produces.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * CardTypeTblAdapter is used here only for its keywords and tags adapters. TransacterImpl supplies
 * the driver and the notifyQueries call that the write methods depend on.
 */
public class CardTypeQueries(
  driver: SqlDriver,
  private val CardTypeTblAdapter: CardTypeTbl.Adapter,
) : TransacterImpl(driver) {
  /**
   * Builds a query with no parameters through the Query factory, listing CardTypeTbl as the table
   * whose changes re-notify it. The mapper receives values by SELECT position, so cursor index n
   * must match the nth column in the SQL; adding or reordering a column without renumbering shifts
   * every later value. Columns read with !! throw a NullPointerException if the stored value is
   * NULL, while nullable ones pass null through, and keywords and tags are decoded only when the
   * stored string is non-null.
   */
  public fun <T : Any> selectAll(mapper: (
    publicId: String,
    indexId: Long?,
    frontImage: String?,
    frontImageEditable: Boolean,
    frontImageMandatory: Boolean,
    backImage: String?,
    backImageEditable: Boolean,
    backImageMandatory: Boolean,
    name: String,
    type: String,
    nameEditable: Boolean,
    barcodeType: String?,
    barcodeTypeEditable: Boolean,
    barcodeNumberEditable: Boolean,
    barcodeNumberMandatory: Boolean,
    cardNumberEditable: Boolean,
    cardNumberMandatory: Boolean,
    deletable: Boolean,
    active: Boolean,
    creatable: Boolean,
    requestable: Boolean,
    hasBonusProgram: Boolean,
    privatraEnabled: Boolean,
    securityExtensionDescription: String?,
    creationHint: String?,
    retailerId: String?,
    cardNumberVisibility: String,
    colorSchemePrimaryColor: String?,
    keywords: List<String>?,
    tags: List<String>?,
    uniqueCardTypeAlreadyCreated: Boolean,
  ) -> T): Query<T> = Query(357307895,
      arrayOf("CardTypeTbl"), driver, "CardType.sq", "selectAll", """
  |SELECT CardTypeTbl.publicId, CardTypeTbl.indexId, CardTypeTbl.frontImage, CardTypeTbl.frontImageEditable, CardTypeTbl.frontImageMandatory, CardTypeTbl.backImage, CardTypeTbl.backImageEditable, CardTypeTbl.backImageMandatory, CardTypeTbl.name, CardTypeTbl.type, CardTypeTbl.nameEditable, CardTypeTbl.barcodeType, CardTypeTbl.barcodeTypeEditable, CardTypeTbl.barcodeNumberEditable, CardTypeTbl.barcodeNumberMandatory, CardTypeTbl.cardNumberEditable, CardTypeTbl.cardNumberMandatory, CardTypeTbl.deletable, CardTypeTbl.active, CardTypeTbl.creatable, CardTypeTbl.requestable, CardTypeTbl.hasBonusProgram, CardTypeTbl.privatraEnabled, CardTypeTbl.securityExtensionDescription, CardTypeTbl.creationHint, CardTypeTbl.retailerId, CardTypeTbl.cardNumberVisibility, CardTypeTbl.colorSchemePrimaryColor, CardTypeTbl.keywords, CardTypeTbl.tags, CardTypeTbl.uniqueCardTypeAlreadyCreated
  |FROM CardTypeTbl
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getBoolean(3)!!,
      cursor.getBoolean(4)!!,
      cursor.getString(5),
      cursor.getBoolean(6)!!,
      cursor.getBoolean(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getBoolean(10)!!,
      cursor.getString(11),
      cursor.getBoolean(12)!!,
      cursor.getBoolean(13)!!,
      cursor.getBoolean(14)!!,
      cursor.getBoolean(15)!!,
      cursor.getBoolean(16)!!,
      cursor.getBoolean(17)!!,
      cursor.getBoolean(18)!!,
      cursor.getBoolean(19)!!,
      cursor.getBoolean(20)!!,
      cursor.getBoolean(21)!!,
      cursor.getBoolean(22)!!,
      cursor.getString(23),
      cursor.getString(24),
      cursor.getString(25),
      cursor.getString(26)!!,
      cursor.getString(27),
      cursor.getString(28)?.let { CardTypeTblAdapter.keywordsAdapter.decode(it) },
      cursor.getString(29)?.let { CardTypeTblAdapter.tagsAdapter.decode(it) },
      cursor.getBoolean(30)!!
    )
  }

  /**
   * Uses the same 31-column mapping as selectAll but delegates to SelectWhereIdQuery, which binds
   * publicId into the WHERE clause. The SQL has no LIMIT, so a caller that asks for a single row
   * depends on publicId matching at most one row.
   */
  public fun <T : Any> selectWhereId(publicId: String, mapper: (
    publicId: String,
    indexId: Long?,
    frontImage: String?,
    frontImageEditable: Boolean,
    frontImageMandatory: Boolean,
    backImage: String?,
    backImageEditable: Boolean,
    backImageMandatory: Boolean,
    name: String,
    type: String,
    nameEditable: Boolean,
    barcodeType: String?,
    barcodeTypeEditable: Boolean,
    barcodeNumberEditable: Boolean,
    barcodeNumberMandatory: Boolean,
    cardNumberEditable: Boolean,
    cardNumberMandatory: Boolean,
    deletable: Boolean,
    active: Boolean,
    creatable: Boolean,
    requestable: Boolean,
    hasBonusProgram: Boolean,
    privatraEnabled: Boolean,
    securityExtensionDescription: String?,
    creationHint: String?,
    retailerId: String?,
    cardNumberVisibility: String,
    colorSchemePrimaryColor: String?,
    keywords: List<String>?,
    tags: List<String>?,
    uniqueCardTypeAlreadyCreated: Boolean,
  ) -> T): Query<T> =
      SelectWhereIdQuery(publicId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getBoolean(3)!!,
      cursor.getBoolean(4)!!,
      cursor.getString(5),
      cursor.getBoolean(6)!!,
      cursor.getBoolean(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getBoolean(10)!!,
      cursor.getString(11),
      cursor.getBoolean(12)!!,
      cursor.getBoolean(13)!!,
      cursor.getBoolean(14)!!,
      cursor.getBoolean(15)!!,
      cursor.getBoolean(16)!!,
      cursor.getBoolean(17)!!,
      cursor.getBoolean(18)!!,
      cursor.getBoolean(19)!!,
      cursor.getBoolean(20)!!,
      cursor.getBoolean(21)!!,
      cursor.getBoolean(22)!!,
      cursor.getString(23),
      cursor.getString(24),
      cursor.getString(25),
      cursor.getString(26)!!,
      cursor.getString(27),
      cursor.getString(28)?.let { CardTypeTblAdapter.keywordsAdapter.decode(it) },
      cursor.getString(29)?.let { CardTypeTblAdapter.tagsAdapter.decode(it) },
      cursor.getBoolean(30)!!
    )
  }

  /**
   * Yields true when at least one row has frontImage equal to the first argument or backImage
   * equal to the second. Each argument is compared only with its own column, so with ("a.png",
   * "b.png") a row whose frontImage is "b.png" does not match, while a row whose backImage is
   * "b.png" does. A null argument selects the IS form, so any row whose column is NULL then counts
   * as a match.
   */
  public fun hasImageReferences(frontImage: String?, backImage: String?): Query<Boolean> =
      HasImageReferencesQuery(frontImage, backImage) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Yields true when some row stores this securityExtensionDescription. Passing null turns the
   * test into IS NULL, so the result is then true whenever some row has no description.
   */
  public fun hasSecurityExtensionDescriptionReferences(securityExtensionDescription: String?):
      Query<Boolean> = HasSecurityExtensionDescriptionReferencesQuery(securityExtensionDescription) {
      cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Works like hasImageReferences but skips the row with the given publicId, so it answers whether
   * some other card type uses the same front or back image. Example: if only row "A" has
   * frontImage "x.png" and every other row has a backImage set, referencesImage("x.png", null,
   * "A") is false. A single other row with a NULL backImage turns the result true, because the
   * null argument selects IS.
   */
  public fun referencesImage(
    frontImage: String?,
    backImage: String?,
    publicId: String,
  ): Query<Boolean> = ReferencesImageQuery(frontImage, backImage, publicId) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Each row becomes one CardTypeTbl whose constructor arguments follow the column order of the
   * SELECT.
   */
  public fun selectAll(): Query<CardTypeTbl> = selectAll { publicId, indexId, frontImage,
      frontImageEditable, frontImageMandatory, backImage, backImageEditable, backImageMandatory,
      name, type, nameEditable, barcodeType, barcodeTypeEditable, barcodeNumberEditable,
      barcodeNumberMandatory, cardNumberEditable, cardNumberMandatory, deletable, active,
      creatable, requestable, hasBonusProgram, privatraEnabled, securityExtensionDescription,
      creationHint, retailerId, cardNumberVisibility, colorSchemePrimaryColor, keywords, tags,
      uniqueCardTypeAlreadyCreated ->
    CardTypeTbl(
      publicId,
      indexId,
      frontImage,
      frontImageEditable,
      frontImageMandatory,
      backImage,
      backImageEditable,
      backImageMandatory,
      name,
      type,
      nameEditable,
      barcodeType,
      barcodeTypeEditable,
      barcodeNumberEditable,
      barcodeNumberMandatory,
      cardNumberEditable,
      cardNumberMandatory,
      deletable,
      active,
      creatable,
      requestable,
      hasBonusProgram,
      privatraEnabled,
      securityExtensionDescription,
      creationHint,
      retailerId,
      cardNumberVisibility,
      colorSchemePrimaryColor,
      keywords,
      tags,
      uniqueCardTypeAlreadyCreated
    )
  }

  /**
   * The lambda names its first value publicId_ so that it does not shadow the method's publicId
   * parameter. Both names hold the same value, because the row was selected by that id.
   */
  public fun selectWhereId(publicId: String): Query<CardTypeTbl> =
      selectWhereId(publicId) { publicId_, indexId, frontImage, frontImageEditable,
      frontImageMandatory, backImage, backImageEditable, backImageMandatory, name, type,
      nameEditable, barcodeType, barcodeTypeEditable, barcodeNumberEditable,
      barcodeNumberMandatory, cardNumberEditable, cardNumberMandatory, deletable, active,
      creatable, requestable, hasBonusProgram, privatraEnabled, securityExtensionDescription,
      creationHint, retailerId, cardNumberVisibility, colorSchemePrimaryColor, keywords, tags,
      uniqueCardTypeAlreadyCreated ->
    CardTypeTbl(
      publicId_,
      indexId,
      frontImage,
      frontImageEditable,
      frontImageMandatory,
      backImage,
      backImageEditable,
      backImageMandatory,
      name,
      type,
      nameEditable,
      barcodeType,
      barcodeTypeEditable,
      barcodeNumberEditable,
      barcodeNumberMandatory,
      cardNumberEditable,
      cardNumberMandatory,
      deletable,
      active,
      creatable,
      requestable,
      hasBonusProgram,
      privatraEnabled,
      securityExtensionDescription,
      creationHint,
      retailerId,
      cardNumberVisibility,
      colorSchemePrimaryColor,
      keywords,
      tags,
      uniqueCardTypeAlreadyCreated
    )
  }

  /**
   * Deletes the rows matching publicId and returns the driver's result, which holds the number of
   * rows affected. That number is zero when no row matches.
   */
  public fun delete(publicId: String): QueryResult<Long> {
    // The integer is the statement identifier under which the driver may cache the prepared
    // statement. The trailing 1 is the number of bind parameters and must match the single
    // placeholder.
    val result = driver.execute(-635731975, """
        |DELETE FROM CardTypeTbl
        |WHERE publicId = ?
        """.trimMargin(), 1) {
      // Bind indices start at 0 here, so index 0 fills the first placeholder.
      bindString(0, publicId)
    }
    // Notification happens after the statement runs, even when nothing was deleted, so every
    // CardTypeTbl query re-executes for its observers. Inside a transaction, TransacterImpl holds
    // the notification back until the transaction ends.
    notifyQueries(-635731975) { emit ->
      emit("CardTypeTbl")
    }
    return result
  }

  /**
   * Clears the whole table with no bind parameters (the trailing 0). It then notifies the same
   * table listeners as delete.
   */
  public fun deleteAll(): QueryResult<Long> {
    val result = driver.execute(1714574056, """DELETE FROM CardTypeTbl""", 0)
    notifyQueries(1714574056) { emit ->
      emit("CardTypeTbl")
    }
    return result
  }

  /**
   * Yields true when any row references retailerId. A null argument switches the SQL to IS, so the
   * check then matches rows that have no retailer, where "= NULL" would never match.
   */
  public fun hasRetailerReferences(retailerId: String?): Query<Boolean> = HasRetailerReferencesQuery(retailerId) { cursor ->
      cursor.getBoolean(0)!!
  }

  /**
   * Writes every field of tbl in one statement. With INSERT OR REPLACE, SQLite deletes any
   * existing row that conflicts on a unique or primary key constraint before inserting, so the new
   * row fully replaces that row rather than merging fields with it.
   */
  public fun insertOrReplace(tbl: CardTypeTbl): QueryResult<Long> {
    // The count 31 must equal the number of placeholders and of bind calls below. The column list
    // and the bind indices must line up one-to-one, since any shift writes values into the wrong
    // columns.
    val result = driver.execute(1692041738, """
        |INSERT OR REPLACE INTO CardTypeTbl (publicId, indexId, frontImage, frontImageEditable, frontImageMandatory, backImage, backImageEditable, backImageMandatory, name, type, nameEditable, barcodeType, barcodeTypeEditable, barcodeNumberEditable, barcodeNumberMandatory, cardNumberEditable, cardNumberMandatory, deletable, active, creatable, requestable, hasBonusProgram, privatraEnabled, securityExtensionDescription, creationHint, retailerId, cardNumberVisibility, colorSchemePrimaryColor, keywords, tags, uniqueCardTypeAlreadyCreated) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 31) {
      bindString(0, tbl.publicId)
      // indexId is nullable; a null binds SQL NULL, which getLong(1) in the select mappers reads
      // back as null.
      bindLong(1, tbl.indexId)
      bindString(2, tbl.frontImage)
      // Booleans are written with bindBoolean and read back with getBoolean at the same index in
      // the select mappers.
      bindBoolean(3, tbl.frontImageEditable)
      bindBoolean(4, tbl.frontImageMandatory)
      bindString(5, tbl.backImage)
      bindBoolean(6, tbl.backImageEditable)
      bindBoolean(7, tbl.backImageMandatory)
      bindString(8, tbl.name)
      bindString(9, tbl.type)
      bindBoolean(10, tbl.nameEditable)
      bindString(11, tbl.barcodeType)
      bindBoolean(12, tbl.barcodeTypeEditable)
      bindBoolean(13, tbl.barcodeNumberEditable)
      bindBoolean(14, tbl.barcodeNumberMandatory)
      bindBoolean(15, tbl.cardNumberEditable)
      bindBoolean(16, tbl.cardNumberMandatory)
      bindBoolean(17, tbl.deletable)
      bindBoolean(18, tbl.active)
      bindBoolean(19, tbl.creatable)
      bindBoolean(20, tbl.requestable)
      bindBoolean(21, tbl.hasBonusProgram)
      bindBoolean(22, tbl.privatraEnabled)
      bindString(23, tbl.securityExtensionDescription)
      bindString(24, tbl.creationHint)
      bindString(25, tbl.retailerId)
      bindString(26, tbl.cardNumberVisibility)
      bindString(27, tbl.colorSchemePrimaryColor)
      // A list is encoded to a string by the adapter only when it is non-null. A null list binds
      // SQL NULL, and the select mappers then skip decode and return null.
      bindString(28, tbl.keywords?.let { CardTypeTblAdapter.keywordsAdapter.encode(it) })
      bindString(29, tbl.tags?.let { CardTypeTblAdapter.tagsAdapter.encode(it) })
      // Index 30 is the last of the 31 parameters.
      bindBoolean(30, tbl.uniqueCardTypeAlreadyCreated)
    }
    // Notification runs after the write, so queries re-read the inserted or replaced row.
    notifyQueries(1692041738) { emit ->
      emit("CardTypeTbl")
    }
    return result
  }

  /**
   * Keeps its arguments as properties and runs a fresh EXISTS check on each execute. It listens on
   * CardTypeTbl, so an observer re-runs it after any write to that table.
   */
  public inner class HasImageReferencesQuery<out T : Any>(
    public val frontImage: String?,
    public val backImage: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registration is by table name, so any notifyQueries call that emits "CardTypeTbl" reaches
     * this listener.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CardTypeTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CardTypeTbl", listener = listener)
    }

    /**
     * Passes null as the identifier because the SQL text depends on the arguments. If one prepared
     * statement were cached under a fixed identifier, a later call could reuse the wrong IS or =
     * variant. EXISTS yields 0 or 1, which the mapper reads as a Boolean at index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT EXISTS (
    |    SELECT CardTypeTbl.publicId, CardTypeTbl.indexId, CardTypeTbl.frontImage, CardTypeTbl.frontImageEditable, CardTypeTbl.frontImageMandatory, CardTypeTbl.backImage, CardTypeTbl.backImageEditable, CardTypeTbl.backImageMandatory, CardTypeTbl.name, CardTypeTbl.type, CardTypeTbl.nameEditable, CardTypeTbl.barcodeType, CardTypeTbl.barcodeTypeEditable, CardTypeTbl.barcodeNumberEditable, CardTypeTbl.barcodeNumberMandatory, CardTypeTbl.cardNumberEditable, CardTypeTbl.cardNumberMandatory, CardTypeTbl.deletable, CardTypeTbl.active, CardTypeTbl.creatable, CardTypeTbl.requestable, CardTypeTbl.hasBonusProgram, CardTypeTbl.privatraEnabled, CardTypeTbl.securityExtensionDescription, CardTypeTbl.creationHint, CardTypeTbl.retailerId, CardTypeTbl.cardNumberVisibility, CardTypeTbl.colorSchemePrimaryColor, CardTypeTbl.keywords, CardTypeTbl.tags, CardTypeTbl.uniqueCardTypeAlreadyCreated FROM CardTypeTbl
    |    WHERE frontImage ${ if (frontImage == null) "IS" else "=" } ? OR backImage ${ if (backImage == null) "IS" else "=" } ?
    |)
    """.trimMargin(), mapper, 2) {
      // A null here binds SQL NULL, which only the IS form of the comparison can match.
      bindString(0, frontImage)
      bindString(1, backImage)
    }

    /**
     * Labels the query by its source file and query name.
     */
    override fun toString(): String = "CardType.sq:hasImageReferences"
  }

  /**
   * Follows the same pattern as HasImageReferencesQuery, with a single nullable retailerId
   * argument.
   */
  public inner class HasRetailerReferencesQuery<out T : Any>(
    public val retailerId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CardTypeTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CardTypeTbl", listener = listener)
    }

    /**
     * The identifier is null for the same reason as in HasImageReferencesQuery, because the text
     * changes between IS and =. The trailing 1 matches the one placeholder.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT EXISTS (
    |    SELECT CardTypeTbl.publicId, CardTypeTbl.indexId, CardTypeTbl.frontImage, CardTypeTbl.frontImageEditable, CardTypeTbl.frontImageMandatory, CardTypeTbl.backImage, CardTypeTbl.backImageEditable, CardTypeTbl.backImageMandatory, CardTypeTbl.name, CardTypeTbl.type, CardTypeTbl.nameEditable, CardTypeTbl.barcodeType, CardTypeTbl.barcodeTypeEditable, CardTypeTbl.barcodeNumberEditable, CardTypeTbl.barcodeNumberMandatory, CardTypeTbl.cardNumberEditable, CardTypeTbl.cardNumberMandatory, CardTypeTbl.deletable, CardTypeTbl.active, CardTypeTbl.creatable, CardTypeTbl.requestable, CardTypeTbl.hasBonusProgram, CardTypeTbl.privatraEnabled, CardTypeTbl.securityExtensionDescription, CardTypeTbl.creationHint, CardTypeTbl.retailerId, CardTypeTbl.cardNumberVisibility, CardTypeTbl.colorSchemePrimaryColor, CardTypeTbl.keywords, CardTypeTbl.tags, CardTypeTbl.uniqueCardTypeAlreadyCreated FROM CardTypeTbl
    |    WHERE retailerId ${ if (retailerId == null) "IS" else "=" } ?
    |)
    """.trimMargin(), mapper, 1) {
      bindString(0, retailerId)
    }

    override fun toString(): String = "CardType.sq:hasRetailerReferences"
  }

  /**
   * Follows the same existence-check pattern for the securityExtensionDescription column.
   */
  public inner class HasSecurityExtensionDescriptionReferencesQuery<out T : Any>(
    public val securityExtensionDescription: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CardTypeTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CardTypeTbl", listener = listener)
    }

    /**
     * The identifier is null because the comparison operator, and so the SQL text, depends on
     * whether the argument is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT EXISTS (
    |    SELECT CardTypeTbl.publicId, CardTypeTbl.indexId, CardTypeTbl.frontImage, CardTypeTbl.frontImageEditable, CardTypeTbl.frontImageMandatory, CardTypeTbl.backImage, CardTypeTbl.backImageEditable, CardTypeTbl.backImageMandatory, CardTypeTbl.name, CardTypeTbl.type, CardTypeTbl.nameEditable, CardTypeTbl.barcodeType, CardTypeTbl.barcodeTypeEditable, CardTypeTbl.barcodeNumberEditable, CardTypeTbl.barcodeNumberMandatory, CardTypeTbl.cardNumberEditable, CardTypeTbl.cardNumberMandatory, CardTypeTbl.deletable, CardTypeTbl.active, CardTypeTbl.creatable, CardTypeTbl.requestable, CardTypeTbl.hasBonusProgram, CardTypeTbl.privatraEnabled, CardTypeTbl.securityExtensionDescription, CardTypeTbl.creationHint, CardTypeTbl.retailerId, CardTypeTbl.cardNumberVisibility, CardTypeTbl.colorSchemePrimaryColor, CardTypeTbl.keywords, CardTypeTbl.tags, CardTypeTbl.uniqueCardTypeAlreadyCreated FROM CardTypeTbl
    |    WHERE securityExtensionDescription ${ if (securityExtensionDescription == null) "IS" else
        "=" } ?
    |)
    """.trimMargin(), mapper, 1) {
      bindString(0, securityExtensionDescription)
    }

    override fun toString(): String = "CardType.sq:hasSecurityExtensionDescriptionReferences"
  }

  /**
   * Adds publicId to the image arguments so the check can leave out the card type's own row.
   */
  public inner class ReferencesImageQuery<out T : Any>(
    public val frontImage: String?,
    public val backImage: String?,
    public val publicId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CardTypeTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CardTypeTbl", listener = listener)
    }

    /**
     * The parentheses around the OR are needed: AND binds tighter than OR, so without them the
     * publicId exclusion would apply only to the backImage test. Three parameters are bound. The
     * identifier is null because the text varies with the two nullable arguments.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT EXISTS (
    |    SELECT  CardTypeTbl.publicId, CardTypeTbl.indexId, CardTypeTbl.frontImage, CardTypeTbl.frontImageEditable, CardTypeTbl.frontImageMandatory, CardTypeTbl.backImage, CardTypeTbl.backImageEditable, CardTypeTbl.backImageMandatory, CardTypeTbl.name, CardTypeTbl.type, CardTypeTbl.nameEditable, CardTypeTbl.barcodeType, CardTypeTbl.barcodeTypeEditable, CardTypeTbl.barcodeNumberEditable, CardTypeTbl.barcodeNumberMandatory, CardTypeTbl.cardNumberEditable, CardTypeTbl.cardNumberMandatory, CardTypeTbl.deletable, CardTypeTbl.active, CardTypeTbl.creatable, CardTypeTbl.requestable, CardTypeTbl.hasBonusProgram, CardTypeTbl.privatraEnabled, CardTypeTbl.securityExtensionDescription, CardTypeTbl.creationHint, CardTypeTbl.retailerId, CardTypeTbl.cardNumberVisibility, CardTypeTbl.colorSchemePrimaryColor, CardTypeTbl.keywords, CardTypeTbl.tags, CardTypeTbl.uniqueCardTypeAlreadyCreated FROM CardTypeTbl
    |    WHERE (frontImage ${ if (frontImage == null) "IS" else "=" } ? OR backImage ${ if (backImage
        == null) "IS" else "=" } ?)
    |    AND publicId != ?
    |)
    """.trimMargin(), mapper, 3) {
      // Index 0 fills the frontImage placeholder, which uses IS when the argument is null.
      bindString(0, frontImage)
      bindString(1, backImage)
      // publicId is non-null, so the != test always compares two values. An id with no matching
      // row excludes nothing.
      bindString(2, publicId)
    }

    override fun toString(): String = "CardType.sq:referencesImage"
  }

  /**
   * Unlike the EXISTS checks, its SQL text is fixed.
   */
  public inner class SelectWhereIdQuery<out T : Any>(
    public val publicId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CardTypeTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CardTypeTbl", listener = listener)
    }

    /**
     * Because the text never changes, this query passes a non-null identifier, which lets the
     * driver reuse the prepared statement across calls.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1234872760, """
    |SELECT CardTypeTbl.publicId, CardTypeTbl.indexId, CardTypeTbl.frontImage, CardTypeTbl.frontImageEditable, CardTypeTbl.frontImageMandatory, CardTypeTbl.backImage, CardTypeTbl.backImageEditable, CardTypeTbl.backImageMandatory, CardTypeTbl.name, CardTypeTbl.type, CardTypeTbl.nameEditable, CardTypeTbl.barcodeType, CardTypeTbl.barcodeTypeEditable, CardTypeTbl.barcodeNumberEditable, CardTypeTbl.barcodeNumberMandatory, CardTypeTbl.cardNumberEditable, CardTypeTbl.cardNumberMandatory, CardTypeTbl.deletable, CardTypeTbl.active, CardTypeTbl.creatable, CardTypeTbl.requestable, CardTypeTbl.hasBonusProgram, CardTypeTbl.privatraEnabled, CardTypeTbl.securityExtensionDescription, CardTypeTbl.creationHint, CardTypeTbl.retailerId, CardTypeTbl.cardNumberVisibility, CardTypeTbl.colorSchemePrimaryColor, CardTypeTbl.keywords, CardTypeTbl.tags, CardTypeTbl.uniqueCardTypeAlreadyCreated
    |FROM CardTypeTbl
    |WHERE publicId =?
    """.trimMargin(), mapper, 1) {
      // Binds the lookup key to the single placeholder in WHERE publicId =?.
      bindString(0, publicId)
    }

    override fun toString(): String = "CardType.sq:selectWhereId"
  }
}
