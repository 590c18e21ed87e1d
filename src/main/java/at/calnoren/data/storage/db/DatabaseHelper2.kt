/*
 * Defines two ORMLite tables, ItemRead and ItemSeen, and migrates their legacy columns cardtypeId
 * and articleId to catalogElementTypeId and itemId. createDatabase2 creates both tables when they
 * are absent. onUpgrade2 first tries SQLite RENAME COLUMN statements, then rebuilds through
 * renameColumns any table that still has an old name, using hasColumn to find it. getInstance
 * keeps one shared helper. The companion helpers catch and log their exceptions instead of
 * throwing, so a failed step does not stop the upgrade.
 */
package at.calnoren.data.storage.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import at.calnoren.data.model.entities.ItemRead
import at.calnoren.data.model.entities.ItemSeen
import co.touchlab.kermit.Logger
import com.j256.ormlite.table.TableUtils

class DatabaseHelper2(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    currentVersion: Int
) : BaseDatabaseHelper(context, name, factory, currentVersion) {

    /** The offers a user opened and the offers shown to them, by card type. */
    val itemReadDao: com.j256.ormlite.dao.Dao<ItemRead, *>? get() = getDao(ItemRead::class.java)
    /**
     * Both DAO properties are getters, so getDao runs on every read, and the type allows null.
     */
    val itemSeenDao: com.j256.ormlite.dao.Dao<ItemSeen, *>? get() = getDao(ItemSeen::class.java)

    /**
     * Both creates share one try, so a failure on ItemRead also skips ItemSeen and is only logged;
     * IfNotExists lets a repeated call pass over tables that already exist.
     */
    override fun createDatabase2() {
        Logger.d("createDatabase()")
        try {
            // creating tables from models
            TableUtils.createTableIfNotExists(connectionSource, ItemRead::class.java)
            TableUtils.createTableIfNotExists(connectionSource, ItemSeen::class.java)
        } catch (e: Exception) {
            Logger.e(e.toString(), e)
        }
    }

    /**
     * The blocks are cumulative: from version 1 both run, and from version 2 only the second. If
     * the first block's renames succeed, hasColumn finds no old name and the second block does
     * nothing.
     */
    override fun onUpgrade2(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.d("onUpgrade(oldVersion = $oldVersion, newVersion = $newVersion)")

        // Each statement runs through executeSql on its own, so a failing rename is logged and the
        // rest still run.
        if (oldVersion < 2) {
            executeSql(db, "ALTER TABLE 'ItemRead' RENAME COLUMN 'cardtypeId' TO 'catalogElementTypeId';")
            executeSql(db, "ALTER TABLE 'ItemRead' RENAME COLUMN 'articleId' TO 'itemId';")
            executeSql(db, "ALTER TABLE 'ItemSeen' RENAME COLUMN 'cardtypeId' TO 'catalogElementTypeId';")
            executeSql(db, "ALTER TABLE 'ItemSeen' RENAME COLUMN 'articleId' TO 'itemId';")
        }

        // Handles tables that still carry an old name, for example after a RENAME COLUMN above
        // failed. Either old name being present triggers a rebuild.
        if (oldVersion < 3) {
            // ItemRead
            if (hasColumn("ItemRead", "cardtypeId", db) || hasColumn("ItemRead", "articleId", db)) {
                renameColumns(
                    db, "ItemRead",
                    mapOf(
                        "cardtypeId" to "catalogElementTypeId",
                        "articleId" to "itemId"
                    )
                )
            }

            // ItemSeen
            if (hasColumn("ItemSeen", "cardtypeId", db) || hasColumn("ItemSeen", "articleId", db)) {
                renameColumns(
                    db, "ItemSeen",
                    mapOf(
                        "cardtypeId" to "catalogElementTypeId",
                        "articleId" to "itemId"
                    )
                )
            }
        }
    }

    companion object {
        var instance: DatabaseHelper2? = null

        /**
         * The first call builds the helper at version 3, which matches the highest step in
         * onUpgrade2. Later calls return that same object and ignore their context.
         */
        fun getInstance(context: Context): DatabaseHelper2 {
            if (instance == null) {
                val helper = DatabaseHelper2(
                    context,
                    "mobile_pocket.sqlite",
                    null,
                    3
                )
                instance = helper
            }

            return instance!!
        }

        fun executeSql(db: SQLiteDatabase, sql: String) {
            try {
                db.execSQL(sql)
            } catch (e: Exception) {
                Logger.d("SQL query failed: $sql", tag = DatabaseHelper2::class.java.toString())
                Logger.e(e.toString(), e)
            }
        }

        fun hasColumn(
            tableName: String,
            column: String,
            db: SQLiteDatabase
        ): Boolean {
            return try {
                val c = db.rawQuery("PRAGMA table_info($tableName)", null)
                var hasColumn = false
                while (c.moveToNext()) {
                    if (c.getString(c.getColumnIndexOrThrow("name")) == column) {
                        hasColumn = true
                        break
                    }
                }
                c.close()
                hasColumn
            } catch (e: Exception) {
                Logger.e(e.toString(), e)
                false
            }
        }

        /**
         * Renames by rebuilding the table: it reads the schema, creates tableName_temp under the
         * new names, copies the rows, drops the original and renames the copy. Only each column's
         * name, declared type and primary-key flag carry over. setTransactionSuccessful is reached
         * only when every statement succeeds; otherwise endTransaction rolls back.
         */
        fun renameColumns(
            db: SQLiteDatabase,
            tableName: String,
            renames: Map<String, String>
        ) {
            try {
                db.beginTransaction()

                // Get current column info
                val cursor = db.rawQuery("PRAGMA table_info($tableName)", null)
                val columns = mutableListOf<Triple<String, String, Boolean>>() // name, type, isPrimaryKey

                while (cursor.moveToNext()) {
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    val type = cursor.getString(cursor.getColumnIndexOrThrow("type"))
                    val isPrimary = cursor.getInt(cursor.getColumnIndexOrThrow("pk")) > 0

                    // Example: a row with cardtypeId, INTEGER and pk 0 becomes
                    // (catalogElementTypeId, INTEGER, false). Names that are not in renames stay
                    // unchanged.
                    val newName = renames[name] ?: name
                    columns.add(Triple(newName, type, isPrimary))
                }
                cursor.close()

                // No rows means the table does not exist. The error is logged, and nothing is
                // committed.
                if (columns.isEmpty()) {
                    NullPointerException().let { Logger.e(it.toString(), it) }
                } else {
                    // Build new table definition
                    val tempTableName = "${tableName}_temp"
                    val columnDefs = columns.joinToString(", ") { (name, type, isPrimary) ->
                        var colDef = name
                        if (type.isNotEmpty()) {
                            colDef += " $type"
                        }
                        if (isPrimary) {
                            colDef += " PRIMARY KEY"
                        }
                        colDef
                    }

                    // @formatter:off
                    db.execSQL("CREATE TABLE '$tempTableName' ($columnDefs)")

                    // Build column name lists
                    val oldCols = columns.map { (name, _, _) ->
                        renames.entries.firstOrNull { it.value == name && hasColumn(tableName, it.key, db) }?.key ?: name
                    }
                    // oldCols maps each new name back to a renames key that still exists in the
                    // original table. For those two columns the copy reads SELECT cardtypeId,
                    // articleId into catalogElementTypeId, itemId. Both lists follow the order of
                    // columns, so their positions line up.
                    val newCols = columns.map { it.first }

                    // Copy data
                    db.execSQL("INSERT INTO '$tempTableName' (${newCols.joinToString(", ")}) SELECT ${oldCols.joinToString(", ")} FROM '$tableName'")

                    // Drop old table and rename temp table
                    db.execSQL("DROP TABLE '$tableName'")
                    // This runs after DROP because the original name stays taken until then.
                    db.execSQL("ALTER TABLE '$tempTableName' RENAME TO '$tableName'")
                    // @formatter:on

                    db.setTransactionSuccessful()
                }
            } catch (e: Exception) {
                Logger.e(e.toString(), e)
            } finally {
                db.endTransaction()
            }
        }
    }
}
