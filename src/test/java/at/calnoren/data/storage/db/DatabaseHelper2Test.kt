/*
 * Creates mobile_pocket.sqlite at version 1 with the old layer's read-item table and one row in
 * it. It then opens the file through DatabaseHelper2 and reads the row back as ItemRead, checking
 * that type and item id keep their values under the new columns.
 */
package at.calnoren.data.storage.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import at.calnoren.bssbase.data.entities.BssItemRead
import at.calnoren.data.model.entities.ItemRead
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's database takes over the read items of the old layer under the new column names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseHelper2Test {
    @Test
    fun oldReadItemsKeepTheirValuesUnderTheNewColumns() {
        val app = RuntimeEnvironment.getApplication()
        // Drops any cached helper so getInstance opens the file written below.
        DatabaseHelper2.instance = null
        // version 1 of the file, with the table as the old layer's BssItemRead makes it
        val old = object : OrmLiteSqliteOpenHelper(app, "mobile_pocket.sqlite", null, 1) {
            override fun onCreate(db: SQLiteDatabase, cs: ConnectionSource) {
                TableUtils.createTable(cs, BssItemRead::class.java)
            }

            // Left empty: this helper only creates the file at version 1.
            override fun onUpgrade(db: SQLiteDatabase, cs: ConnectionSource, oldVersion: Int, newVersion: Int) {}
        }
        old.getDao(BssItemRead::class.java).create(BssItemRead("type-1", "item-1"))
        // Closed so DatabaseHelper2 opens the file anew and upgrades it from version 1.
        old.close()

        // Opening through DatabaseHelper2 upgrades the file before this query runs.
        val rows = DatabaseHelper2.getInstance(app).getDao(ItemRead::class.java).queryForAll()

        assertEquals(listOf("type-1" to "item-1"), rows.map { it.catalogElementTypeId to it.itemId })
    }
}
