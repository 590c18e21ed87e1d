/*
 * Runs SQL statements for CardExtensionsChaChingTbl through a SqlDelight SqlDriver. The reads
 * return Query objects that map each cursor row, by column index, either through a caller-supplied
 * mapper or into the table's data class. Each write runs driver.execute and then notifyQueries
 * with the table name, so queries listening on that table are told to re-run. The integer passed
 * with each statement identifies it to the driver.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CardExtensionsChaChingQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column indexes 0 to 3 follow the SELECT list order. The !! asserts that each column is
   * non-null, so a NULL stored in the table throws NullPointerException during mapping.
   */
  public fun <T : Any> selectAll(mapper: (
    reference: String,
    currency: String,
    number: Double,
    syncDate: String,
  ) -> T): Query<T> = Query(-251_870_916, arrayOf("CardExtensionsChaChingTbl"), driver,
      "CardExtensionsChaChing.sq", "selectAll", """
      |SELECT CardExtensionsChaChingTbl.reference, CardExtensionsChaChingTbl.currency, CardExtensionsChaChingTbl.number, CardExtensionsChaChingTbl.syncDate
      |FROM CardExtensionsChaChingTbl
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2)!!,
      cursor.getString(3)!!
    )
  }

  /**
   * Maps each row directly into CardExtensionsChaChingTbl, with the parameters in the same order
   * as the constructor.
   */
  public fun selectAll(): Query<CardExtensionsChaChingTbl> = selectAll { reference, currency,
      number, syncDate ->
    CardExtensionsChaChingTbl(
      reference,
      currency,
      number,
      syncDate
    )
  }

  /**
   * Unlike selectAll, this uses its own Query subclass because the statement needs the reference
   * bound at execution time.
   */
  public fun <T : Any> selectWhereId(reference: String, mapper: (
    reference: String,
    currency: String,
    number: Double,
    syncDate: String,
  ) -> T): Query<T> = SelectWhereIdQuery(reference) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2)!!,
      cursor.getString(3)!!
    )
  }

  public fun selectWhereId(reference: String): Query<CardExtensionsChaChingTbl> =
      selectWhereId(reference) { reference_, currency, number, syncDate ->
    CardExtensionsChaChingTbl(
      reference_,
      currency,
      number,
      syncDate
    )
  }

  public fun delete(reference: String): QueryResult<Long> {
    val result = driver.execute(-787_275_052,
        """
    |DELETE FROM CardExtensionsChaChingTbl
    |WHERE reference = ?
    """.trimMargin(), 1) {
          bindString(0, reference)
        }
    // Listeners are notified even when no row matched the reference, so dependent queries re-run
    // anyway.
    notifyQueries(-787_275_052) { emit ->
      emit("CardExtensionsChaChingTbl")
    }
    return result
  }

  public fun deleteAll(): QueryResult<Long> {
    val result = driver.execute(1_105_395_245, """DELETE FROM CardExtensionsChaChingTbl""", 0)
    notifyQueries(1_105_395_245) { emit ->
      emit("CardExtensionsChaChingTbl")
    }
    return result
  }

  public fun insertOrReplace(tbl: CardExtensionsChaChingTbl): QueryResult<Long> {
    // When the new row clashes with a uniqueness constraint, SQLite's INSERT OR REPLACE removes
    // the old row and inserts this one instead of failing.
    val result = driver.execute(-936_581_745,
        """INSERT OR REPLACE INTO CardExtensionsChaChingTbl (reference, currency, number, syncDate) VALUES (?, ?, ?, ?)""",
        4) {
          bindString(0, tbl.reference)
          bindString(1, tbl.currency)
          bindDouble(2, tbl.number)
          bindString(3, tbl.syncDate)
        }
    notifyQueries(-936_581_745) { emit ->
      emit("CardExtensionsChaChingTbl")
    }
    return result
  }

  /**
   * Registers listeners under the table name, so the delete and insert methods above invalidate
   * it. Every execution binds the reference captured at construction.
   */
  private inner class SelectWhereIdQuery<out T : Any>(
    public val reference: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CardExtensionsChaChingTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CardExtensionsChaChingTbl", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(986_327_677, """
    |SELECT CardExtensionsChaChingTbl.reference, CardExtensionsChaChingTbl.currency, CardExtensionsChaChingTbl.number, CardExtensionsChaChingTbl.syncDate
    |FROM CardExtensionsChaChingTbl
    |WHERE reference =?
    """.trimMargin(), mapper, 1) {
      bindString(0, reference)
    }

    /**
     * Identifies the query as file name and label, for example in logs.
     */
    override fun toString(): String = "CardExtensionsChaChing.sq:selectWhereId"
  }
}
