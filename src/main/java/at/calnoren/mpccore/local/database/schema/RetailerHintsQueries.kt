/*
 * Reads and writes rows of RetailerHintsTbl through a SqlDriver, mapping result columns by
 * position into a caller's mapper or straight into RetailerHintsTbl. externalIds is stored as text
 * and goes through externalIdsAdapter, encoded on insert and decoded on read, with null kept as
 * null. Each write runs its statement first and then notifies listeners of the RetailerHintsTbl
 * table. Every query built here registers its listeners on that same table name, so each one is
 * told to re-run after a write. The inner query classes keep their bind arguments and attach those
 * listeners to the driver.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The adapter is used only for externalIds; the other columns need no conversion.
 */
public class RetailerHintsQueries(
  driver: SqlDriver,
  private val RetailerHintsTblAdapter: RetailerHintsTbl.Adapter
) : TransacterImpl(driver) {
  /**
   * Column positions 0 to 8 follow the SELECT list. The first five are declared non-null, so a
   * null there throws at the !!, while logo, color, city and externalIds may be null.
   */
  public fun <T : Any> selectAll(mapper: (
    retailerId: String,
    hasStores: Boolean,
    hasContact: Boolean,
    name: String,
    checkoutReceiptScanEnabled: Boolean,
    logo: String?,
    retailerColorSchemePrimaryColor: String?,
    retailerCity: String?,
    externalIds: Map<String, String>?
  ) -> T): Query<T> = Query(1497233425, arrayOf("RetailerHintsTbl"), driver, "RetailerHints.sq",
      "selectAll", """
  |SELECT RetailerHintsTbl.retailerId, RetailerHintsTbl.hasStores, RetailerHintsTbl.hasContact, RetailerHintsTbl.name, RetailerHintsTbl.checkoutReceiptScanEnabled, RetailerHintsTbl.logo, RetailerHintsTbl.retailerColorSchemePrimaryColor, RetailerHintsTbl.retailerCity, RetailerHintsTbl.externalIds
  |FROM RetailerHintsTbl
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getBoolean(2)!!,
      cursor.getString(3)!!,
      cursor.getBoolean(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8)?.let { RetailerHintsTblAdapter.externalIdsAdapter.decode(it) }
    )
  }

  /**
   * Builds each row as RetailerHintsTbl by passing the nine values through in column order.
   */
  public fun selectAll(): Query<RetailerHintsTbl> = selectAll { retailerId, hasStores, hasContact,
      name, checkoutReceiptScanEnabled, logo, retailerColorSchemePrimaryColor, retailerCity,
      externalIds ->
    RetailerHintsTbl(
      retailerId,
      hasStores,
      hasContact,
      name,
      checkoutReceiptScanEnabled,
      logo,
      retailerColorSchemePrimaryColor,
      retailerCity,
      externalIds
    )
  }

  /**
   * Uses the same column mapping as selectAll, but the SQL is run by SelectWhereIdQuery with
   * retailerId bound as its only parameter.
   */
  public fun <T : Any> selectWhereId(retailerId: String, mapper: (
    retailerId: String,
    hasStores: Boolean,
    hasContact: Boolean,
    name: String,
    checkoutReceiptScanEnabled: Boolean,
    logo: String?,
    retailerColorSchemePrimaryColor: String?,
    retailerCity: String?,
    externalIds: Map<String, String>?
  ) -> T): Query<T> = SelectWhereIdQuery(retailerId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getBoolean(2)!!,
      cursor.getString(3)!!,
      cursor.getBoolean(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8)?.let { RetailerHintsTblAdapter.externalIdsAdapter.decode(it) }
    )
  }

  public fun selectWhereId(retailerId: String): Query<RetailerHintsTbl> = selectWhereId(retailerId) {
      // retailerId_ is the row's own value; the underscore keeps it from shadowing the argument,
      // and the WHERE filter makes the two equal.
      retailerId_, hasStores, hasContact, name, checkoutReceiptScanEnabled, logo,
      retailerColorSchemePrimaryColor, retailerCity, externalIds ->
    RetailerHintsTbl(
      retailerId_,
      hasStores,
      hasContact,
      name,
      checkoutReceiptScanEnabled,
      logo,
      retailerColorSchemePrimaryColor,
      retailerCity,
      externalIds
    )
  }

  /**
   * Deletes the rows whose retailerId equals the argument, then notifies table listeners even when
   * no row matched.
   */
  public fun delete(retailerId: String): QueryResult<Long> {
    val result = driver.execute(-949984225, """
        |DELETE FROM RetailerHintsTbl
        |WHERE retailerId = ?
        """.trimMargin(), 1) {
      bindString(0, retailerId)
    }
    notifyQueries(-949984225) { emit ->
      emit("RetailerHintsTbl")
    }
    return result
  }

  /**
   * Removes every row; listeners are notified afterwards, just as in delete.
   */
  public fun deleteAll(): QueryResult<Long> {
    val result = driver.execute(-1440467710, """DELETE FROM RetailerHintsTbl""", 0)
    notifyQueries(-1440467710) { emit ->
      emit("RetailerHintsTbl")
    }
    return result
  }

  /**
   * When a row clashes on a uniqueness constraint, SQLite's INSERT OR REPLACE removes that row
   * before inserting, so this serves both as insert and as update.
   */
  public fun insertOrReplace(RetailerHintsTbl: RetailerHintsTbl): QueryResult<Long> {
    val result = driver.execute(-809703260,
        """INSERT OR REPLACE INTO RetailerHintsTbl (retailerId, hasStores, hasContact, name, checkoutReceiptScanEnabled, logo, retailerColorSchemePrimaryColor, retailerCity, externalIds) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)""",
        9) {
      bindString(0, RetailerHintsTbl.retailerId)
      bindBoolean(1, RetailerHintsTbl.hasStores)
      bindBoolean(2, RetailerHintsTbl.hasContact)
      bindString(3, RetailerHintsTbl.name)
      bindBoolean(4, RetailerHintsTbl.checkoutReceiptScanEnabled)
      // Nullable strings bind as SQL NULL. externalIds is encoded only when present, so a null map
      // is stored as NULL rather than as an encoded value.
      bindString(5, RetailerHintsTbl.logo)
      bindString(6, RetailerHintsTbl.retailerColorSchemePrimaryColor)
      bindString(7, RetailerHintsTbl.retailerCity)
      bindString(8, RetailerHintsTbl.externalIds?.let {
          RetailerHintsTblAdapter.externalIdsAdapter.encode(it) })
    }
    notifyQueries(-809703260) { emit ->
      emit("RetailerHintsTbl")
    }
    return result
  }

  /**
   * Returns true when at least one row has this logo. EXISTS always yields exactly one non-null
   * row, so the !! on column 0 cannot fail.
   */
  public fun hasImageReferences(logo: String?): Query<Boolean> = HasImageReferencesQuery(logo) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Keeps retailerId so that every execution, including re-runs after a table notification, binds
   * the same value.
   */
  public inner class SelectWhereIdQuery<out T : Any>(
    public val retailerId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("RetailerHintsTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("RetailerHintsTbl", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1623593262, """
    |SELECT RetailerHintsTbl.retailerId, RetailerHintsTbl.hasStores, RetailerHintsTbl.hasContact, RetailerHintsTbl.name, RetailerHintsTbl.checkoutReceiptScanEnabled, RetailerHintsTbl.logo, RetailerHintsTbl.retailerColorSchemePrimaryColor, RetailerHintsTbl.retailerCity, RetailerHintsTbl.externalIds
    |FROM RetailerHintsTbl
    |WHERE retailerId =?
    """.trimMargin(), mapper, 1) {
      bindString(0, retailerId)
    }

    override fun toString(): String = "RetailerHints.sq:selectWhereId"
  }

  public inner class HasImageReferencesQuery<out T : Any>(
    public val logo: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("RetailerHintsTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("RetailerHintsTbl", listener = listener)
    }

    /**
     * With logo "a.png" the clause reads "logo = ?"; with null it reads "logo IS ?" with NULL
     * bound, because "= NULL" never matches in SQL while IS finds rows without a logo. Since the
     * text varies per call, no fixed identifier is passed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
    |SELECT EXISTS (
    |    SELECT RetailerHintsTbl.retailerId, RetailerHintsTbl.hasStores, RetailerHintsTbl.hasContact, RetailerHintsTbl.name, RetailerHintsTbl.checkoutReceiptScanEnabled, RetailerHintsTbl.logo, RetailerHintsTbl.retailerColorSchemePrimaryColor, RetailerHintsTbl.retailerCity, RetailerHintsTbl.externalIds FROM RetailerHintsTbl
    |    WHERE logo ${if (logo == null) "IS" else "="} ?
    |)
    """.trimMargin(), mapper, 1) {
      bindString(0, logo)
    }

    override fun toString(): String = "RetailerHints.sq:hasImageReferences"
  }
}
