/*
 * Reads, writes and deletes rows in ImageTbl through a SqlDriver. Each row holds an id, a width
 * and a height, a color string, three URL strings and an authentication flag. selectAll and
 * selectAllIds build library Query objects that watch ImageTbl. selectWhereId uses the inner
 * SelectWhereIdQuery so that its id parameter is bound on every run. Every write statement is
 * followed by notifyQueries for ImageTbl, which tells listeners on that table to re-run. This
 * includes the live queries built here. Each row select has a mapper overload and a convenience
 * overload that builds ImageTbl.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ImageQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 7 in SELECT order, so the mapper arguments must follow that
   * order. Any NULL column makes the !! throw NullPointerException.
   */
  public fun <T : Any> selectAll(
    mapper: (
      id: String,
      width: Long,
      height: Long,
      color: String,
      urlSmall: String,
      urlMedium: String,
      urlLarge: String,
      authenticationRequired: Boolean,
    ) -> T,
  ): Query<T> = Query(1828392658, arrayOf("ImageTbl"), driver, "Image.sq", "selectAll",
      "SELECT ImageTbl.id, ImageTbl.width, ImageTbl.height, ImageTbl.color, ImageTbl.urlSmall, ImageTbl.urlMedium, ImageTbl.urlLarge, ImageTbl.authenticationRequired\nFROM ImageTbl") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getBoolean(7)!!
    )
  }

  public fun selectAll(): Query<ImageTbl> = selectAll { id, width, height, color, urlSmall, urlMedium,
      urlLarge, authenticationRequired ->
    ImageTbl(
      id,
      width,
      height,
      color,
      urlSmall,
      urlMedium,
      urlLarge,
      authenticationRequired
    )
  }

  /**
   * The returned query keeps the id and binds it on each execution. An id that matches no row
   * gives an empty result, not an error.
   */
  public fun <T : Any> selectWhereId(id: String, mapper: (
    id: String,
    width: Long,
    height: Long,
    color: String,
    urlSmall: String,
    urlMedium: String,
    urlLarge: String,
    authenticationRequired: Boolean,
  ) -> T): Query<T> = SelectWhereIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getBoolean(7)!!
    )
  }

  public fun selectWhereId(id: String): Query<ImageTbl> = selectWhereId(id) { id_, width, height,
      color, urlSmall, urlMedium, urlLarge, authenticationRequired ->
    ImageTbl(
      id_,
      width,
      height,
      color,
      urlSmall,
      urlMedium,
      urlLarge,
      authenticationRequired
    )
  }

  /**
   * Deleting an id that matches nothing affects zero rows but still notifies ImageTbl listeners.
   */
  public fun delete(id: String): QueryResult<Long> {
    val result = driver.execute(568569086, """
    |DELETE FROM ImageTbl
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(0, id)
    }
    notifyQueries(568569086) { emit ->
      emit("ImageTbl")
    }
    return result
  }

  public fun deleteAll(): QueryResult<Long> {
    val result = driver.execute(-1109308477, "DELETE FROM ImageTbl", 0)
    notifyQueries(-1109308477) { emit ->
      emit("ImageTbl")
    }
    return result
  }

  /**
   * INSERT OR REPLACE turns this into an upsert, because a row that conflicts on a uniqueness
   * constraint is removed first. Bind indexes 0 to 7 follow the column list.
   */
  public fun insertOrReplace(tbl: ImageTbl): QueryResult<Long> {
    val result = driver.execute(207891109, "INSERT OR REPLACE INTO ImageTbl (id, width, height, color, urlSmall, urlMedium, urlLarge, authenticationRequired) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 8) {
      bindString(0, tbl.id)
      bindLong(1, tbl.width)
      bindLong(2, tbl.height)
      bindString(3, tbl.color)
      bindString(4, tbl.urlSmall)
      bindString(5, tbl.urlMedium)
      bindString(6, tbl.urlLarge)
      bindBoolean(7, tbl.authenticationRequired)
    }
    notifyQueries(207891109) { emit ->
      emit("ImageTbl")
    }
    return result
  }

  public fun selectAllIds(): Query<String> = Query(870499974, arrayOf("ImageTbl"), driver, "Image.sq",
      "selectAllIds", "SELECT id\nFROM ImageTbl") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Listeners are registered on the whole ImageTbl, so a write to any image row triggers a re-run,
   * not just a write to this id.
   */
  public inner class SelectWhereIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ImageTbl", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ImageTbl", listener = listener)
    }

    /**
     * The id is bound at index 0 each time, matching the single ? placeholder. The result shape
     * comes from the caller's mapper.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-853820141, """
    |SELECT ImageTbl.id, ImageTbl.width, ImageTbl.height, ImageTbl.color, ImageTbl.urlSmall, ImageTbl.urlMedium, ImageTbl.urlLarge, ImageTbl.authenticationRequired
    |FROM ImageTbl
    |WHERE id =?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Image.sq:selectWhereId"
  }
}
