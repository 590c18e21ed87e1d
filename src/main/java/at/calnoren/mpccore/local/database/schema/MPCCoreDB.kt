/*
 * Declares the database entry point: one query object per table group, all under the Transacter
 * contract, plus a companion that exposes the schema and builds instances. Construction goes
 * through invoke, which forwards the driver and three table adapters to the newInstance extension
 * on MPCCoreDB's KClass, so callers get an MPCCoreDB without naming the implementing class.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import at.calnoren.mpccore.local.database.schema.mpccore.schema
import at.calnoren.mpccore.local.database.schema.mpccore.newInstance

public interface MPCCoreDB : Transacter {
  public val cardQueries: CardQueries

  public val cardTypeQueries: CardTypeQueries

  public val configurationsQueries: ConfigurationsQueries

  public val imageQueries: ImageQueries

  public val insuranceQueries: InsuranceQueries

  public val insuranceTypeQueries: InsuranceTypeQueries

  public val itemInfoQueries: ItemInfoQueries

  public val logQueries: LogQueries

  public val mobileClientQueries: MobileClientQueries

  public val retailerHintsQueries: RetailerHintsQueries

  public val securityExtensionDescriptionQueries: SecurityExtensionDescriptionQueries

  public companion object {
    /**
     * The schema extension is read again on every read of this property rather than being cached.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = MPCCoreDB::class.schema

    public operator fun invoke(
      driver: SqlDriver,
      CardTypeTblAdapter: CardTypeTbl.Adapter,
      InsuranceTypeTblAdapter: InsuranceTypeTbl.Adapter,
      RetailerHintsTblAdapter: RetailerHintsTbl.Adapter,
    ): MPCCoreDB {
      // Arguments go through in the same order as invoke's parameters, with the driver first and
      // the adapters after it.
      val result = MPCCoreDB::class.newInstance(
        driver,
        CardTypeTblAdapter,
        InsuranceTypeTblAdapter,
        RetailerHintsTblAdapter
      )
      return result
    }
  }
}
