/*
 * Runs the SQLDelight statements for LogTbl: getLogs returns a Query registered on that table, and
 * clearLogs, deleteLogs and insertLog write through the driver. After each write, notifyQueries
 * emits "LogTbl", so any live getLogs query is told to re-run.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

public class LogQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order; action, loggedObjectId and timestamp use !!, so
   * a null in those columns throws rather than reaching the mapper.
   */
  public fun <T : Any> getLogs(mapper: (
    action: String,
    loggedObjectId: String,
    timestamp: String,
    itemDisplayedListIndex: Long?,
    itemDisplayedScreenPosition: String?,
  ) -> T): Query<T> = Query(-856174295,
      arrayOf("LogTbl"), driver, "Log.sq", "getLogs",
      "SELECT LogTbl.action, LogTbl.loggedObjectId, LogTbl.timestamp, LogTbl.itemDisplayedListIndex, LogTbl.itemDisplayedScreenPosition\nFROM LogTbl"
      ) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3),
      cursor.getString(4)
    )
  }

  public fun getLogs(): Query<LogTbl> = getLogs(::LogTbl)

  public fun clearLogs(): QueryResult<Long> = driver.execute(-19598432, """DELETE FROM LogTbl""", 0)
      .also {
        notifyQueries(-19598432, { emit -> emit("LogTbl") })
      }

  /**
   * Deletes every row whose loggedObjectId and timestamp both match, duplicates included.
   */
  public fun deleteLogs(loggedObjectId: String, timestamp: String): QueryResult<Long> = driver.execute(1907310710,
      """DELETE FROM LogTbl WHERE loggedObjectId = ? AND timestamp = ?""", 2) {
        bindString(0, loggedObjectId)
        bindString(1, timestamp)
      }.also {
          notifyQueries(1907310710, { emit -> emit("LogTbl") })
        }

  /**
   * Bind indices are zero-based in column order, and the count 5 must match the five placeholders.
   */
  public fun insertLog(tbl: LogTbl): QueryResult<Long> = driver.execute(867054543,
      """
      |INSERT INTO LogTbl (action, loggedObjectId, timestamp, itemDisplayedListIndex, itemDisplayedScreenPosition) VALUES (?, ?, ?, ?, ?)
      """.trimMargin(), 5) {
        bindString(0, tbl.action)
        bindString(1, tbl.loggedObjectId)
        bindString(2, tbl.timestamp)
        bindLong(3, tbl.itemDisplayedListIndex)
        bindString(4, tbl.itemDisplayedScreenPosition)
      }.also {
          notifyQueries(867054543, { emit -> emit("LogTbl") })
        }
}
