// Stand-in for app.cash.sqldelight:android-driver (no registry here serves it): a SqlDriver over
// androidx.sqlite's SupportSQLiteOpenHelper. It uses the driver pieces that the source tree holds
// (m: the statement cache, n: the statement type, g: the query factory).
package app.cash.sqldelight.driver.android

import android.content.Context
import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema

class AndroidSqliteDriver private constructor(
    private val openHelper: SupportSQLiteOpenHelper?,
    private val givenDatabase: SupportSQLiteDatabase?,
    cacheSize: Int,
) : SqlDriver {
    constructor(openHelper: SupportSQLiteOpenHelper) : this(openHelper, null, 20)

    /**
     * The library's constructor also takes a helper factory, a callback, a cache size, a
     * no-backup-directory flag and a cursor window size, all with defaults. This stub always uses
     * the framework factory, a Callback for the schema and a cache of 20.
     */
    constructor(schema: SqlSchema<QueryResult.Value<Unit>>, context: Context, name: String?) : this(
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).callback(Callback(schema)).name(name).build()
        )
    )

    val database: SupportSQLiteDatabase by lazy { givenDatabase ?: openHelper!!.writableDatabase }
    private val statements = m(cacheSize)
    private val transactions = ThreadLocal<Transacter.Transaction?>()
    private val listeners = LinkedHashMap<String, MutableSet<Query.Listener>>()

    private inner class Transaction(
        override val enclosingTransaction: Transacter.Transaction?,
    ) : Transacter.Transaction() {
        override fun endTransaction(successful: Boolean): QueryResult<Unit> {
            if (enclosingTransaction == null) {
                if (successful) database.setTransactionSuccessful()
                database.endTransaction()
            }
            transactions.set(enclosingTransaction)
            return QueryResult.Unit
        }
    }

    override fun newTransaction(): QueryResult<Transacter.Transaction> {
        val enclosing = transactions.get()
        val transaction = Transaction(enclosing)
        transactions.set(transaction)
        if (enclosing == null) database.beginTransactionNonExclusive()
        return QueryResult.Value(transaction)
    }

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> = QueryResult.Value(
        run(identifier, { AndroidPreparedStatement(database.compileStatement(sql)) }, binders) { it.execute() },
    )

    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<R> = QueryResult.Value(
        run(identifier, { g(sql, this, parameters).invoke() as n }, binders) { it.b(mapper) },
    )

    // A statement with an identifier is kept in the cache for the next call; one without is closed.
    private fun <T> run(identifier: Int?, create: () -> n, binders: (SqlPreparedStatement.() -> Unit)?, result: (n) -> T): T {
        val statement = identifier?.let { statements.remove(it) } ?: create()
        try {
            binders?.invoke(statement)
            return result(statement)
        } finally {
            if (identifier != null) statements.put(identifier, statement)?.close() else statement.close()
        }
    }

    override fun addListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) { queryKeys.forEach { listeners.getOrPut(it) { LinkedHashSet() }.add(listener) } }
    }

    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) { queryKeys.forEach { listeners[it]?.remove(listener) } }
    }

    override fun notifyListeners(vararg queryKeys: String) {
        val toNotify = LinkedHashSet<Query.Listener>()
        synchronized(listeners) { queryKeys.forEach { listeners[it]?.let(toNotify::addAll) } }
        toNotify.forEach { it.queryResultsChanged() }
    }

    override fun close() {
        statements.evictAll()
        openHelper?.close() ?: database.close()
    }

    /** Creates or migrates the schema when the helper opens the database. */
    open class Callback(
        private val schema: SqlSchema<QueryResult.Value<Unit>>,
        private vararg val callbacks: AfterVersion,
    ) : SupportSQLiteOpenHelper.Callback(schema.version.toInt()) {
        override fun onCreate(db: SupportSQLiteDatabase) {
            schema.create(AndroidSqliteDriver(null, db, 1))
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            schema.migrate(AndroidSqliteDriver(null, db, 1), oldVersion.toLong(), newVersion.toLong(), *callbacks)
        }
    }
}

/** A write statement: bound arguments go straight into the compiled statement. */
class AndroidPreparedStatement(private val statement: SupportSQLiteStatement) : n {
    override fun bindBytes(index: Int, bytes: ByteArray?) =
        if (bytes == null) statement.bindNull(index + 1) else statement.bindBlob(index + 1, bytes)

    override fun bindLong(index: Int, long: Long?) =
        if (long == null) statement.bindNull(index + 1) else statement.bindLong(index + 1, long)

    override fun bindDouble(index: Int, double: Double?) =
        if (double == null) statement.bindNull(index + 1) else statement.bindDouble(index + 1, double)

    override fun bindString(index: Int, string: String?) =
        if (string == null) statement.bindNull(index + 1) else statement.bindString(index + 1, string)

    override fun bindBoolean(index: Int, boolean: Boolean?) =
        if (boolean == null) statement.bindNull(index + 1) else statement.bindLong(index + 1, if (boolean) 1L else 0L)

    override fun execute(): Long = statement.executeUpdateDelete().toLong()

    override fun <R> b(mapper: Function1<in SqlCursor, out QueryResult<R>>): R = throw UnsupportedOperationException()

    override fun close() = statement.close()
}

/** A read statement: the arguments are kept until the query runs. */
class AndroidQuery(
    override val sql: String,
    private val database: SupportSQLiteDatabase,
    override val argCount: Int,
) : SupportSQLiteQuery, n {
    private val binds = arrayOfNulls<(SupportSQLiteProgram) -> Unit>(argCount)

    override fun bindBytes(index: Int, bytes: ByteArray?) {
        binds[index] = { if (bytes == null) it.bindNull(index + 1) else it.bindBlob(index + 1, bytes) }
    }

    override fun bindLong(index: Int, long: Long?) {
        binds[index] = { if (long == null) it.bindNull(index + 1) else it.bindLong(index + 1, long) }
    }

    override fun bindDouble(index: Int, double: Double?) {
        binds[index] = { if (double == null) it.bindNull(index + 1) else it.bindDouble(index + 1, double) }
    }

    override fun bindString(index: Int, string: String?) {
        binds[index] = { if (string == null) it.bindNull(index + 1) else it.bindString(index + 1, string) }
    }

    override fun bindBoolean(index: Int, boolean: Boolean?) {
        binds[index] = { if (boolean == null) it.bindNull(index + 1) else it.bindLong(index + 1, if (boolean) 1L else 0L) }
    }

    override fun bindTo(statement: SupportSQLiteProgram) {
        binds.forEach { it?.invoke(statement) }
    }

    override fun execute(): Long = throw UnsupportedOperationException()

    override fun <R> b(mapper: Function1<in SqlCursor, out QueryResult<R>>): R =
        database.query(this).use { mapper(AndroidCursor(it)).value }

    override fun close() {}

    override fun toString() = sql
}

private class AndroidCursor(private val cursor: Cursor) : SqlCursor {
    override fun next(): QueryResult<Boolean> = QueryResult.Value(cursor.moveToNext())
    override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
    override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)
    override fun getBytes(index: Int): ByteArray? = if (cursor.isNull(index)) null else cursor.getBlob(index)
    override fun getDouble(index: Int): Double? = if (cursor.isNull(index)) null else cursor.getDouble(index)
    override fun getBoolean(index: Int): Boolean? = if (cursor.isNull(index)) null else cursor.getLong(index) == 1L
}
