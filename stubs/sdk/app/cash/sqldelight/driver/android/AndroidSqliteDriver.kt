// Stand-in for SqlDelight's android-driver (app.cash.sqldelight:android-driver), which no registry
// here serves. It runs the generated queries on androidx.sqlite over the framework's SQLite, with
// only the members that the app calls.
package app.cash.sqldelight.driver.android

import android.content.Context
import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema

class AndroidSqliteDriver(private val openHelper: SupportSQLiteOpenHelper) : SqlDriver {

    constructor(schema: SqlSchema<QueryResult.Value<Unit>>, context: Context, name: String?) : this(
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).callback(Callback(schema)).name(name).build()
        )
    )

    private val database: SupportSQLiteDatabase by lazy { openHelper.writableDatabase }
    private val listeners = linkedMapOf<String, MutableSet<Query.Listener>>()
    private val transactions = ThreadLocal<Transaction?>()

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> {
        val statement = database.compileStatement(sql)
        binders?.invoke(Binder { index, value -> statement.bind(index + 1, value) })
        return QueryResult.Value(statement.executeUpdateDelete().toLong())
    }

    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<R> {
        val args = arrayOfNulls<Any?>(parameters)
        binders?.invoke(Binder { index, value -> args[index] = value })
        val query = object : SupportSQLiteQuery {
            override val sql = sql
            override val argCount = parameters
            override fun bindTo(statement: SupportSQLiteProgram) = args.forEachIndexed { i, v -> statement.bind(i + 1, v) }
        }
        return database.query(query).use { cursor -> QueryResult.Value(mapper(Cursor(cursor)).value) }
    }

    override fun newTransaction(): QueryResult<Transacter.Transaction> {
        val enclosing = transactions.get()
        database.beginTransactionNonExclusive()
        return QueryResult.Value(Transaction(enclosing).also { transactions.set(it) })
    }

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    override fun addListener(vararg queryKeys: String, listener: Query.Listener) = synchronized(listeners) {
        queryKeys.forEach { listeners.getOrPut(it) { linkedSetOf() }.add(listener) }
    }

    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) = synchronized(listeners) {
        queryKeys.forEach { listeners[it]?.remove(listener) }
    }

    override fun notifyListeners(vararg queryKeys: String) {
        val toNotify = synchronized(listeners) { queryKeys.flatMap { listeners[it].orEmpty() }.toSet() }
        toNotify.forEach { it.queryResultsChanged() }
    }

    override fun close() = openHelper.close()

    private inner class Transaction(override val enclosingTransaction: Transacter.Transaction?) : Transacter.Transaction() {
        override fun endTransaction(successful: Boolean): QueryResult<Unit> {
            if (successful) database.setTransactionSuccessful()
            database.endTransaction()
            transactions.set(enclosingTransaction as Transaction?)
            return QueryResult.Unit
        }
    }

    /** Creates the schema on a new database and migrates an older one. */
    open class Callback(private val schema: SqlSchema<QueryResult.Value<Unit>>) :
        SupportSQLiteOpenHelper.Callback(schema.version.toInt()) {
        override fun onCreate(db: SupportSQLiteDatabase) {
            schema.create(AndroidSqliteDriver(db))
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            schema.migrate(AndroidSqliteDriver(db), oldVersion.toLong(), newVersion.toLong())
        }
    }

    private constructor(db: SupportSQLiteDatabase) : this(DatabaseHolder(db))

    /** Wraps an already open database, as the schema callbacks hand it over. */
    private class DatabaseHolder(private val db: SupportSQLiteDatabase) : SupportSQLiteOpenHelper {
        override val databaseName: String? get() = null
        override fun setWriteAheadLoggingEnabled(enabled: Boolean) = Unit
        override val writableDatabase get() = db
        override val readableDatabase get() = db
        override fun close() = Unit
    }

    private class Binder(private val bind: (Int, Any?) -> Unit) : SqlPreparedStatement {
        override fun bindBytes(index: Int, bytes: ByteArray?) = bind(index, bytes)
        override fun bindLong(index: Int, long: Long?) = bind(index, long)
        override fun bindDouble(index: Int, double: Double?) = bind(index, double)
        override fun bindString(index: Int, string: String?) = bind(index, string)
        override fun bindBoolean(index: Int, boolean: Boolean?) = bind(index, boolean?.let { if (it) 1L else 0L })
    }

    private class Cursor(private val cursor: android.database.Cursor) : SqlCursor {
        override fun next(): QueryResult<Boolean> = QueryResult.Value(cursor.moveToNext())
        override fun getString(index: Int) = if (cursor.isNull(index)) null else cursor.getString(index)
        override fun getLong(index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getBytes(index: Int) = if (cursor.isNull(index)) null else cursor.getBlob(index)
        override fun getDouble(index: Int) = if (cursor.isNull(index)) null else cursor.getDouble(index)
        override fun getBoolean(index: Int) = getLong(index)?.let { it == 1L }
    }
}

private fun SupportSQLiteProgram.bind(index: Int, value: Any?) = when (value) {
    null -> bindNull(index)
    is String -> bindString(index, value)
    is Long -> bindLong(index, value)
    is Double -> bindDouble(index, value)
    is ByteArray -> bindBlob(index, value)
    else -> bindString(index, value.toString())
}
