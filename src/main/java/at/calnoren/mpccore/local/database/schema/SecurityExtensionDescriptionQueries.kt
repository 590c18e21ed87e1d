/*
 * Reads and writes SecurityExtensionDescriptionTbl rows through a SQLDelight SqlDriver. Reads
 * return Query objects whose cursor mapper turns the five columns into a row object or a
 * caller-chosen type. Writes run their statement at once, then notify listeners keyed by the table
 * name so that open queries re-run. SelectWhereIdQuery subscribes under that same table key, which
 * is what ties its refreshes to the writes.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

class SecurityExtensionDescriptionQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {

    fun selectAll(): Query<SecurityExtensionDescriptionTbl> {
        // The data class constructor serves as the mapper because its parameter order matches the
        // selected column order.
        return selectAll(::SecurityExtensionDescriptionTbl)
    }

    fun <T : Any> selectAll(mapper: (String, String?, String?, String?, String?) -> T): Query<T> {
        // Column 0 (id) is read with !! as non-null, while the other four may be null. The table
        // name in the array is the key that write notifications must match.
        return Query(766304420, arrayOf("SecurityExtensionDescriptionTbl"), driver, "SecurityExtensionDescription.sq", "selectAll", "SELECT SecurityExtensionDescriptionTbl.id, SecurityExtensionDescriptionTbl.authType, SecurityExtensionDescriptionTbl.authInfoText, SecurityExtensionDescriptionTbl.authHelpText, SecurityExtensionDescriptionTbl.passwordEncryptionPublicKey\nFROM SecurityExtensionDescriptionTbl") { cursor ->
            mapper(
                cursor.getString(0)!!,
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4)
            )
        }
    }

    fun selectWhereId(id: String): Query<SecurityExtensionDescriptionTbl> {
        return selectWhereId(id, ::SecurityExtensionDescriptionTbl)
    }

    fun <T : Any> selectWhereId(id: String, mapper: (String, String?, String?, String?, String?) -> T): Query<T> {
        // Columns 0 to 4 arrive in the same order as in selectAll, so one mapper fits both
        // queries.
        return SelectWhereIdQuery(id) { cursor ->
            mapper(
                cursor.getString(0)!!,
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4)
            )
        }
    }

    /**
     * Returns the driver's result for the statement. An id with no matching row deletes nothing,
     * but listeners are still notified.
     */
    fun delete(id: String): QueryResult<Long> {
        val result = driver.execute(
            819821676,
            "DELETE FROM SecurityExtensionDescriptionTbl WHERE id = ?", 1) {
            bindString(0, id)
        }
        // Notifying after the statement runs makes listening queries re-read changed data; without
        // it they would keep showing stale rows.
        notifyQueries(819821676, { emitDelete(it) })
        return result
    }

    fun deleteAll(): QueryResult<Long> {
        val result = driver.execute(
            2123570581,
            "DELETE FROM SecurityExtensionDescriptionTbl", 0)
        notifyQueries(2123570581, { emitDeleteAll(it) })
        return result
    }

    /**
     * On a uniqueness conflict SQLite deletes the clashing row before inserting, so repeated calls
     * act as an upsert.
     */
    fun insertOrReplace(SecurityExtensionDescriptionTbl: SecurityExtensionDescriptionTbl): QueryResult<Long> {
        val result = driver.execute(
            529651447,
            "INSERT OR REPLACE INTO SecurityExtensionDescriptionTbl (id, authType, authInfoText, authHelpText, passwordEncryptionPublicKey) VALUES (?, ?, ?, ?, ?)", 5) {
            bindInsertOrReplace(SecurityExtensionDescriptionTbl)
        }

        notifyQueries(529651447, { emitInsertOrReplace(it) })
        return result
    }

    /**
     * The id is bound each time execute runs, so a re-run after a notification queries the same id
     * again.
     */
    inner class SelectWhereIdQuery<out T : Any>(
        val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Registers under the table name that every emit helper sends, so any write to this table
         * wakes this query.
         */
        override fun addListener(listener: Query.Listener) {
            driver.addListener("SecurityExtensionDescriptionTbl", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
            return driver.executeQuery(
                identifier = 1510757861,
                sql = """
                |SELECT SecurityExtensionDescriptionTbl.id, SecurityExtensionDescriptionTbl.authType, SecurityExtensionDescriptionTbl.authInfoText, SecurityExtensionDescriptionTbl.authHelpText, SecurityExtensionDescriptionTbl.passwordEncryptionPublicKey
                |FROM SecurityExtensionDescriptionTbl
                |WHERE id =?
                """.trimMargin(),
                mapper = mapper,
                parameters = 1
            ) {
                bindString(0, id)
            }
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("SecurityExtensionDescriptionTbl", listener = listener)
        }

        override fun toString(): String = "SecurityExtensionDescription.sq:selectWhereId"
    }

    companion object {
        /**
         * All three emit helpers name the same table, so any write invalidates every query on it,
         * even a delete of an unrelated id.
         */
        private fun emitDelete(emit: (String) -> Unit) {
            emit("SecurityExtensionDescriptionTbl")
        }

        private fun emitDeleteAll(emit: (String) -> Unit) {
            emit("SecurityExtensionDescriptionTbl")
        }

        private fun emitInsertOrReplace(emit: (String) -> Unit) {
            emit("SecurityExtensionDescriptionTbl")
        }

        /**
         * Indexes 0 to 4 follow the column list of the INSERT statement; null fields bind as SQL
         * NULL.
         */
        private fun SqlPreparedStatement.bindInsertOrReplace(tbl: SecurityExtensionDescriptionTbl) {
            bindString(0, tbl.id)
            bindString(1, tbl.authType)
            bindString(2, tbl.authInfoText)
            bindString(3, tbl.authHelpText)
            bindString(4, tbl.passwordEncryptionPublicKey)
        }
    }
}
