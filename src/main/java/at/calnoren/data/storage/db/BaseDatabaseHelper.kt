/*
 * Routes OrmLiteSqliteOpenHelper's create and upgrade callbacks to createDatabase2 and onUpgrade2.
 * The connection source is dropped along the way, so subclasses work without it.
 */
package at.calnoren.data.storage.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource

/**
 * ORMLite base of the app's own databases: ormlite-android's open helper, with the creation and
 * upgrade steps left to the subclass.
 */
abstract class BaseDatabaseHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : OrmLiteSqliteOpenHelper(context, name, factory, version) {

    abstract fun createDatabase2()

    abstract fun onUpgrade2(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)

    /**
     * The subclass gets neither the database nor the connection source here and must reach its
     * tables its own way.
     */
    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) = createDatabase2()

    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) =
        onUpgrade2(database, oldVersion, newVersion)
}
