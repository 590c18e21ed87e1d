package at.calnoren.mpccore.local.database.schema.mpccore

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import at.calnoren.mpccore.local.database.schema.CardTypeTbl
import at.calnoren.mpccore.local.database.schema.InsuranceTypeTbl
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.database.schema.RetailerHintsTbl
import kotlin.reflect.KClass

/**
 * Every call returns the same MPCCoreDBImpl.Schema, reached as MPCCoreDB::class.schema.
 */
val KClass<MPCCoreDB>.schema: SqlSchema<QueryResult.Value<Unit>> get() = MPCCoreDBImpl.Schema

/**
 * Builds the database over the given driver. The adapters supply column mappings for their three
 * tables.
 */
fun KClass<MPCCoreDB>.newInstance(
    driver: SqlDriver,
    CardTypeTblAdapter: CardTypeTbl.Adapter,
    InsuranceTypeTblAdapter: InsuranceTypeTbl.Adapter,
    RetailerHintsTblAdapter: RetailerHintsTbl.Adapter,
): MPCCoreDB = MPCCoreDBImpl(
    driver,
    CardTypeTblAdapter,
    InsuranceTypeTblAdapter,
    RetailerHintsTblAdapter,
)
