/*
 * Reads and writes key/value string pairs in ConfigurationsTbl through a SqlDriver. selectAll
 * returns a Query that maps each row's two columns, either through a caller mapper or into
 * ConfigurationsTbl. Each write runs its statement and then notifies ConfigurationsTbl listeners,
 * so live selectAll queries re-run.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

public class ConfigurationsQueries(driver: SqlDriver) : TransacterImpl(driver) {

  public fun <T : Any> selectAll(mapper: (key: String, value_: String) -> T): Query<T> =
      Query(1168097668, arrayOf("ConfigurationsTbl"), driver, "Configurations.sq",
      "selectAll", "SELECT ConfigurationsTbl.key, ConfigurationsTbl.value\nFROM ConfigurationsTbl") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  public fun selectAll(): Query<ConfigurationsTbl> = selectAll { key, value_ ->
    ConfigurationsTbl(
      key,
      value_
    )
  }

  public fun clearConfigurations(): QueryResult<Long> {
    val result = driver.execute(170210729, "DELETE FROM ConfigurationsTbl", 0)
    // This fires after the delete so observers see the emptied table; the result is the driver's
    // affected-row count.
    notifyQueries(170210729) { emit ->
      emit("ConfigurationsTbl")
    }
    return result
  }

  public fun insertOrReplace(tbl: ConfigurationsTbl): QueryResult<Long> {
    // INSERT OR REPLACE removes any row that conflicts on a uniqueness constraint before
    // inserting, so a repeat write acts as an update.
    val result = driver.execute(-1219457065, "INSERT OR REPLACE INTO ConfigurationsTbl (key, value) VALUES (?, ?)", 2) {
      bindString(0, tbl.key)
      bindString(1, tbl.value_)
    }
    notifyQueries(-1219457065) { emit ->
      emit("ConfigurationsTbl")
    }
    return result
  }
}
