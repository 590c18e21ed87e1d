/*
 * Reads, writes and existence-checks rows of InsuranceTypeTbl over a SqlDriver. Select results are
 * mapped by column position, with the keywords column turned into a list through the table adapter
 * on read and back into a string on write. Every write calls notifyQueries with the table name.
 * Any live query from this class listens on that same name, so it re-runs after each insert or
 * delete. The three EXISTS checks change their SQL text for a null argument, so they are prepared
 * without a cache identifier.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Inherits notifyQueries and transaction support from TransacterImpl; the adapter's
 * keywordsAdapter is the only conversion used, for the keywords column in both directions.
 */
class InsuranceTypeQueries(
  driver: SqlDriver,
  private val insuranceTypeTblAdapter: InsuranceTypeTbl.Adapter
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 7 follow the SELECT column order, so adding or reordering columns means
   * changing both. publicId, name and type are read with !!, so a NULL there throws instead of
   * reaching the mapper. A NULL keywords value stays null and is never passed to decode.
   */
  public fun <T : Any> selectAll(mapper: (
    publicId: String,
    frontImage: String?,
    name: String,
    retailerId: String?,
    keywords: List<String>?,
    type: String,
    reportUrl: String?,
    serviceHotline: String?,
  ) -> T): Query<T> = Query(-1672594023, arrayOf("InsuranceTypeTbl"), driver, "InsuranceType.sq",
      "selectAll", """
  |SELECT InsuranceTypeTbl.publicId, InsuranceTypeTbl.frontImage, InsuranceTypeTbl.name, InsuranceTypeTbl.retailerId, InsuranceTypeTbl.keywords, InsuranceTypeTbl.type, InsuranceTypeTbl.reportUrl, InsuranceTypeTbl.serviceHotline
  |FROM InsuranceTypeTbl
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { insuranceTypeTblAdapter.keywordsAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7)
    )
  }
  )

  /**
   * Passes the eight columns straight into an InsuranceTypeTbl, in constructor order.
   */
  public fun selectAll(): Query<InsuranceTypeTbl> = selectAll { publicId, frontImage, name,
      retailerId, keywords, type, reportUrl, serviceHotline ->
    InsuranceTypeTbl(
      publicId,
      frontImage,
      name,
      retailerId,
      keywords,
      type,
      reportUrl,
      serviceHotline
    )
  }

  /**
   * Uses the same positional mapping as selectAll; only the WHERE clause and the bound id differ,
   * through SelectWhereIdQuery.
   */
  public fun <T : Any> selectWhereId(publicId: String, mapper: (
    publicId: String,
    frontImage: String?,
    name: String,
    retailerId: String?,
    keywords: List<String>?,
    type: String,
    reportUrl: String?,
    serviceHotline: String?,
  ) -> T): Query<T> = SelectWhereIdQuery(publicId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { insuranceTypeTblAdapter.keywordsAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7)
    )
  }

  public fun selectWhereId(publicId: String): Query<InsuranceTypeTbl> = selectWhereId(publicId) {
      // The lambda's first parameter is named publicId_ so it does not shadow the method's
      // publicId argument.
      publicId_, frontImage, name, retailerId, keywords, type, reportUrl, serviceHotline ->
    InsuranceTypeTbl(
      publicId_,
      frontImage,
      name,
      retailerId,
      keywords,
      type,
      reportUrl,
      serviceHotline
    )
  }

  /**
   * True when some other row, one whose publicId differs from the given one, holds the same
   * frontImage. For example, if rows A and B both hold "x", then referencesImage("x", "A") is true
   * because of B, while the same call is false if only A holds it.
   */
  public fun referencesImage(frontImage: String?, publicId: String):
      Query<Boolean> = ReferencesImageQuery(frontImage, publicId) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * True when any row at all holds this frontImage, with no row excluded; a null argument asks
   * whether any row has no image.
   */
  public fun hasImageReferences(frontImage: String?): Query<Boolean> =
      HasImageReferencesQuery(frontImage) { cursor ->
    cursor.getBoolean(0)!!
  }

  public fun hasRetailerReferences(retailerId: String?):
      Query<Boolean> = HasRetailerReferencesQuery(retailerId) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Removes the row with this publicId; the result is the changed-row count as the driver reports
   * it. The notification follows the execute, so listeners re-query after the row is gone.
   */
  public fun delete(publicId: String): QueryResult<Long> = driver.execute(-58_111_081,
      """
  |DELETE FROM InsuranceTypeTbl
  |WHERE publicId = ?
  """.trimMargin(), 1) {
    bindString(0, publicId)
  }.also {
    notifyQueries(-58_111_081) { emit ->
      emit("InsuranceTypeTbl")
    }
  }

  /**
   * There are no parameters, so the bind count is 0 and no binder is passed.
   */
  public fun deleteAll(): QueryResult<Long> = driver.execute(-315_327_862,
      """DELETE FROM InsuranceTypeTbl""", 0, null).also {
    notifyQueries(-315_327_862) { emit ->
      emit("InsuranceTypeTbl")
    }
  }

  /**
   * With SQLite's OR REPLACE, a row that conflicts on a unique constraint is deleted and this one
   * is inserted in its place.
   */
  public fun insertOrReplace(InsuranceTypeTbl: InsuranceTypeTbl): QueryResult<Long> =
      driver.execute(-1357584340,
      """INSERT OR REPLACE INTO InsuranceTypeTbl (publicId, frontImage, name, retailerId, keywords, type, reportUrl, serviceHotline) VALUES (?, ?, ?, ?, ?, ?, ?, ?)""",
      8) {
    bindString(0, InsuranceTypeTbl.publicId)
    bindString(1, InsuranceTypeTbl.frontImage)
    bindString(2, InsuranceTypeTbl.name)
    bindString(3, InsuranceTypeTbl.retailerId)
    // A null keywords list is bound as SQL NULL instead of being encoded, which matches the null
    // check on the read side.
    bindString(4, InsuranceTypeTbl.keywords?.let {
        insuranceTypeTblAdapter.keywordsAdapter.encode(it) })
    bindString(5, InsuranceTypeTbl.type)
    bindString(6, InsuranceTypeTbl.reportUrl)
    bindString(7, InsuranceTypeTbl.serviceHotline)
  }.also {
    notifyQueries(-1357584340) { emit ->
      emit("InsuranceTypeTbl")
    }
  }

  /**
   * Keeps the publicId so that every re-execution after a table notification binds the same id
   * again.
   */
  inner class SelectWhereIdQuery<out T : Any>(
    public val publicId: String,
    mapper: (cursor: SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers under the table name, the same key that the writes emit, which is how this query
     * learns of changes.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("InsuranceTypeTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("InsuranceTypeTbl", listener = listener)
    }

    override fun <R> execute(mapper: (cursor: SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1373884326,
        """
    |SELECT InsuranceTypeTbl.publicId, InsuranceTypeTbl.frontImage, InsuranceTypeTbl.name, InsuranceTypeTbl.retailerId, InsuranceTypeTbl.keywords, InsuranceTypeTbl.type, InsuranceTypeTbl.reportUrl, InsuranceTypeTbl.serviceHotline
    |FROM InsuranceTypeTbl
    |WHERE publicId =?
    """.trimMargin(), mapper, 1) {
      bindString(0, publicId)
    }

    override fun toString(): String = "InsuranceType.sq:selectWhereId"
  }

  inner class ReferencesImageQuery<out T : Any>(
    public val frontImage: String?,
    public val publicId: String,
    mapper: (cursor: SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("InsuranceTypeTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("InsuranceTypeTbl", listener = listener)
    }

    /**
     * The identifier is null because the SQL text depends on frontImage. For null the clause
     * becomes "frontImage IS ?", which matches NULL rows; "= NULL" would never be true. The two
     * texts cannot share one cached statement.
     */
    override fun <R> execute(mapper: (cursor: SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
    |SELECT EXISTS (
    |    SELECT  InsuranceTypeTbl.publicId, InsuranceTypeTbl.frontImage, InsuranceTypeTbl.name, InsuranceTypeTbl.retailerId, InsuranceTypeTbl.keywords, InsuranceTypeTbl.type, InsuranceTypeTbl.reportUrl, InsuranceTypeTbl.serviceHotline FROM InsuranceTypeTbl
    |    WHERE frontImage ${if (frontImage == null) "IS" else "="} ?
    |    AND publicId != ?
    |)
    """.trimMargin(), mapper, 2) {
      // A null frontImage is bound as SQL NULL, which pairs with the IS form chosen above.
      bindString(0, frontImage)
      bindString(1, publicId)
    }

    override fun toString(): String = "InsuranceType.sq:referencesImage"
  }

  inner class HasImageReferencesQuery<out T : Any>(
    public val frontImage: String?,
    mapper: (cursor: SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("InsuranceTypeTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("InsuranceTypeTbl", listener = listener)
    }

    override fun <R> execute(mapper: (cursor: SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
    |SELECT EXISTS (
    |    SELECT InsuranceTypeTbl.publicId, InsuranceTypeTbl.frontImage, InsuranceTypeTbl.name, InsuranceTypeTbl.retailerId, InsuranceTypeTbl.keywords, InsuranceTypeTbl.type, InsuranceTypeTbl.reportUrl, InsuranceTypeTbl.serviceHotline FROM InsuranceTypeTbl
    |    WHERE frontImage ${if (frontImage == null) "IS" else "="} ?
    |)
    """.trimMargin(), mapper, 1) {
      bindString(0, frontImage)
    }

    override fun toString(): String = "InsuranceType.sq:hasImageReferences"
  }

  inner class HasRetailerReferencesQuery<out T : Any>(
    public val retailerId: String?,
    mapper: (cursor: SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("InsuranceTypeTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("InsuranceTypeTbl", listener = listener)
    }

    /**
     * Same null handling as the image checks: a null retailerId checks for rows with no retailer,
     * using IS; any other value uses equality.
     */
    override fun <R> execute(mapper: (cursor: SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
    |SELECT EXISTS (
    |    SELECT InsuranceTypeTbl.publicId, InsuranceTypeTbl.frontImage, InsuranceTypeTbl.name, InsuranceTypeTbl.retailerId, InsuranceTypeTbl.keywords, InsuranceTypeTbl.type, InsuranceTypeTbl.reportUrl, InsuranceTypeTbl.serviceHotline FROM InsuranceTypeTbl
    |    WHERE retailerId ${if (retailerId == null) "IS" else "="} ?
    |)
    """.trimMargin(), mapper, 1) {
      bindString(0, retailerId)
    }

    override fun toString(): String = "InsuranceType.sq:hasRetailerReferences"
  }
}
