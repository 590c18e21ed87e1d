/*
 * Reads and writes ItemInfoTbl rows through a SqlDriver, mapping each row's four string columns
 * into a caller-chosen type or into ItemInfoTbl. Each write runs its statement and then notifies
 * listeners on the ItemInfoTbl table, so Query objects returned by the select methods can re-run.
 * The catalog-element lookup uses its own Query subclass, which binds the id each time it
 * executes.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ItemInfoQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 3 in SELECT order, and the !! makes a NULL in any column
   * throw during mapping.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    catalogElementId: String,
    type: String,
    creationTimeStamp: String,
  ) -> T): Query<T> = Query(820339552, arrayOf("ItemInfoTbl"), driver, "ItemInfo.sq", "selectAll", """
  |SELECT ItemInfoTbl.id, ItemInfoTbl.catalogElementId, ItemInfoTbl.type, ItemInfoTbl.creationTimeStamp
  |FROM ItemInfoTbl
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!
    )
  }

  public fun <T : Any> selectWhereCatalogElementId(catalogElementId: String, mapper: (
    id: String,
    catalogElementId: String,
    type: String,
    creationTimeStamp: String,
  ) -> T): Query<T> = SelectWhereCatalogElementIdQuery(catalogElementId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!
    )
  }

  public fun selectAll(): Query<ItemInfoTbl> = selectAll { id, catalogElementId, type,
      creationTimeStamp ->
    ItemInfoTbl(
      id,
      catalogElementId,
      type,
      creationTimeStamp
    )
  }

  /**
   * The underscore in catalogElementId_ keeps the row's value apart from the method argument of
   * the same name.
   */
  public fun selectWhereCatalogElementId(catalogElementId: String): Query<ItemInfoTbl> =
      selectWhereCatalogElementId(catalogElementId) { id, catalogElementId_, type, creationTimeStamp
    ->
    ItemInfoTbl(
      id,
      catalogElementId_,
      type,
      creationTimeStamp
    )
  }

  public fun deleteAll(): QueryResult<Long> {
    val result = driver.execute(-2117361583, """DELETE FROM ItemInfoTbl""", 0)
    // Listeners are notified only after the statement has run, so a re-query sees the deletion.
    notifyQueries(-2117361583) { emit ->
      emit("ItemInfoTbl")
    }
    return result
  }

  public fun deleteItemsFromCatalogElement(catalogElementId: String): QueryResult<Long> {
    // The id is bound as the single parameter, not placed into the SQL text; an id with no rows
    // deletes nothing.
    val result = driver.execute(-1182265987, """DELETE FROM ItemInfoTbl WHERE catalogElementId = ?""", 1) {
          bindString(0, catalogElementId)
        }
    notifyQueries(-1182265987) { emit ->
      emit("ItemInfoTbl")
    }
    return result
  }

  public fun insertOrReplace(tbl: ItemInfoTbl): QueryResult<Long> {
    // A row that conflicts with a uniqueness constraint replaces the existing row instead of
    // failing.
    val result = driver.execute(-1678484301, """INSERT OR REPLACE INTO ItemInfoTbl (id, catalogElementId, type, creationTimeStamp) VALUES (?, ?, ?, ?)""", 4) {
          bindString(0, tbl.id)
          bindString(1, tbl.catalogElementId)
          bindString(2, tbl.type)
          bindString(3, tbl.creationTimeStamp)
        }
    notifyQueries(-1678484301) { emit ->
      emit("ItemInfoTbl")
    }
    return result
  }

  /**
   * The stored catalogElementId is bound again on every execute, including re-runs after a
   * notification.
   */
  public inner class SelectWhereCatalogElementIdQuery<out T : Any>(
    public val catalogElementId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listening on the whole table means a write to any row, not only this catalog element's,
     * triggers the listener.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ItemInfoTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ItemInfoTbl", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(627970084, """
        |SELECT ItemInfoTbl.id, ItemInfoTbl.catalogElementId, ItemInfoTbl.type, ItemInfoTbl.creationTimeStamp
        |FROM ItemInfoTbl
        |WHERE catalogElementId = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, catalogElementId)
    }

    override fun toString(): String = "ItemInfo.sq:selectWhereCatalogElementId"
  }
}
