/*
 * Dispatches on an Int mode. Mode 0 maps an image row from a SqlCursor, mode 1 hands a string
 * callback to the post-delete mobile-client emitter, and any other mode returns a length.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.db.SqlCursor

class SchemaSizeFunction(val mode: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> return ImageQueries.mapImageRow(p1 as SqlCursor)
            1 -> return MobileClientQueries.emitMobileClientTablesAfterDelete(p1 as (String) -> Unit)
            else -> {
                return (p1 as io.ktor.http.s).a.length
            }
        }
    }
}
