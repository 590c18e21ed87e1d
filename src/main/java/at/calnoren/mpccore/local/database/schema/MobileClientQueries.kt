/*
 * Reads and writes MobileClientTbl rows via SQLDelight: getMobileClient returns a Query registered
 * on that table, and the clear, insert and update methods run statements through the driver and
 * then notify that same table so live queries re-execute. The insert writes a whole
 * MobileClientTbl, while the update takes every column except id as separate arguments. Nothing
 * here filters by id, so reads and updates cover all rows the table holds.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

public class MobileClientQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order; indices 5, 10 and 11 stay nullable and the rest
   * use !!, so a null in any other column throws instead of reaching the mapper.
   */
  public fun <T : Any> getMobileClient(mapper: (
    id: String,
    appType: String,
    appVersion: String,
    mobileClientSecret: String,
    mobilePlatform: String,
    isoCountryCode: String?,
    operatingSystem: String,
    deviceType: String,
    locale: String,
    lastUpdateTimestamp: Long,
    advertisingId: String?,
    pushToken: String?,
  ) -> T): Query<T> = Query(1064759410,
      arrayOf("MobileClientTbl"), driver, "MobileClient.sq", "getMobileClient",
      "SELECT MobileClientTbl.id, MobileClientTbl.appType, MobileClientTbl.appVersion, MobileClientTbl.mobileClientSecret, MobileClientTbl.mobilePlatform, MobileClientTbl.isoCountryCode, MobileClientTbl.operatingSystem, MobileClientTbl.deviceType, MobileClientTbl.locale, MobileClientTbl.lastUpdateTimestamp, MobileClientTbl.advertisingId, MobileClientTbl.pushToken\nFROM MobileClientTbl"
      ) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getLong(9)!!,
      cursor.getString(10),
      cursor.getString(11)
    )
  }

  public fun getMobileClient(): Query<MobileClientTbl> = getMobileClient(::MobileClientTbl)

  /**
   * Removes all rows; queries on MobileClientTbl are notified even when nothing was deleted.
   */
  public fun clearMobileClient(): QueryResult<Long> = driver.execute(-451060439, """DELETE FROM MobileClientTbl""", 0).also {
        notifyQueries(-451060439, { emit -> emit("MobileClientTbl") })
      }

  /**
   * Twelve placeholders are bound with zero-based indices in column order; adding a column means
   * changing the SQL, the count and the binds together.
   */
  public fun insertMobileClient(tbl: MobileClientTbl): QueryResult<Long> = driver.execute(-976081129,
      """
      |INSERT INTO MobileClientTbl (id, appType, appVersion, mobileClientSecret, mobilePlatform, isoCountryCode, operatingSystem, deviceType, locale, lastUpdateTimestamp, advertisingId, pushToken) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
      """.trimMargin(), 12) {
        bindString(0, tbl.id)
        bindString(1, tbl.appType)
        bindString(2, tbl.appVersion)
        bindString(3, tbl.mobileClientSecret)
        bindString(4, tbl.mobilePlatform)
        bindString(5, tbl.isoCountryCode)
        bindString(6, tbl.operatingSystem)
        bindString(7, tbl.deviceType)
        bindString(8, tbl.locale)
        bindLong(9, tbl.lastUpdateTimestamp)
        bindString(10, tbl.advertisingId)
        bindString(11, tbl.pushToken)
      }.also {
          notifyQueries(-976081129, { emit -> emit("MobileClientTbl") })
        }

  /**
   * The UPDATE has no WHERE clause, so it rewrites every row in MobileClientTbl while leaving id
   * untouched; with eleven placeholders the indices run 0 to 10, one lower than in
   * insertMobileClient because id is skipped.
   */
  public fun updateMobileClient(
    appType: String,
    appVersion: String,
    mobileClientSecret: String,
    mobilePlatform: String,
    isoCountryCode: String?,
    operatingSystem: String,
    deviceType: String,
    locale: String,
    lastUpdateTimestamp: Long,
    advertisingId: String?,
    pushToken: String?,
  ): QueryResult<Long> = driver.execute(-921629401,
      """
      |UPDATE MobileClientTbl
      |SET appType = ?, appVersion = ?, mobileClientSecret = ?, mobilePlatform = ?, isoCountryCode = ?, operatingSystem = ?, deviceType = ?, locale = ?, lastUpdateTimestamp = ?, advertisingId = ?, pushToken = ?
      """.trimMargin(), 11) {
        bindString(0, appType)
        bindString(1, appVersion)
        bindString(2, mobileClientSecret)
        bindString(3, mobilePlatform)
        bindString(4, isoCountryCode)
        bindString(5, operatingSystem)
        bindString(6, deviceType)
        bindString(7, locale)
        bindLong(8, lastUpdateTimestamp)
        bindString(9, advertisingId)
        bindString(10, pushToken)
      }.also {
          notifyQueries(-921629401, { emit -> emit("MobileClientTbl") })
        }
}
