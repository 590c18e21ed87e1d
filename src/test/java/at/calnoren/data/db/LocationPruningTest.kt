/*
 * Tests the start-up clean-up of cached read and seen items; containerClientLocationDao holds
 * ItemRead rows and containerProductLocationDao holds ItemSeen rows. The first test boots the app
 * as SignedInWithOldItems, which seeds data before the app's own start: a stored refresh token,
 * clean-up times of 2, and one read and one seen row under type gone. It then expects both tables
 * to be empty. The second test calls the two deletion transactions directly with the rows queried
 * for gone and checks that only the kept rows remain.
 */
package at.calnoren.data.db

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import at.calnoren.application.StartScreen
import at.calnoren.bssbase.BssBase
import at.calnoren.data.model.entities.ItemRead
import at.calnoren.data.model.entities.ItemSeen
import at.calnoren.data.storage.db.DatabaseHelper2
import com.j256.ormlite.misc.TransactionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The start-up clean-up deletes the cached read and seen items of catalog elements that are gone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationPruningTest {
    /**
     * The app restarted with a signed-in user (the core's stored session) over read and seen items
     * of a type gone, its last clean-up long ago.
     */
    class SignedInWithOldItems : StartScreen.App() {
        override fun attachBaseContext(base: Context) {
            // attachBaseContext runs before the Application's onCreate, so the start finds the
            // session, the timestamps and the rows seeded below.
            super.attachBaseContext(base)
            base.getSharedPreferences("MPCCorePreferences", 0).edit().putString("REFRESH_TOKEN", "r-1").commit()
            // Both last clean-up times are set to 2, putting the previous clean-up far in the
            // past.
            StartScreen.storePreferences(base, longPreferencesKey("LAST_ITEM_READ_CLEAN") to 2L, longPreferencesKey("LAST_ITEM_SEEN_CLEAN") to 2L)
            // Drops the cached helper so getInstance opens the database for this test's context,
            // not one kept from an earlier test in the same process.
            DatabaseHelper2.instance = null
            DatabaseHelper2.getInstance(base).run {
                getDao(ItemRead::class.java).create(ItemRead("gone", "i1"))
                getDao(ItemSeen::class.java).create(ItemSeen("gone", "i1"))
            }
        }
    }

    @Test
    @Config(application = SignedInWithOldItems::class)
    fun theStartDeletesTheItemsOfASignedInUsersGoneTypes() {
        // The assertions rely on the start's clean-up having finished before the test body runs.
        val database = DatabaseManager.getInstance()
        assertEquals(0L, database.containerClientLocationDao.countOf())
        assertEquals(0L, database.containerProductLocationDao.countOf())
    }

    @Test
    fun staleReadAndSeenItemsAreDeletedInATransaction() {
        BssBase.context = RuntimeEnvironment.getApplication()
        // Drops the cached helper so DatabaseManager works on this test's fresh database.
        DatabaseHelper2.instance = null
        val database = DatabaseManager.getInstance()
        val read = database.containerClientLocationDao
        val seen = database.containerProductLocationDao
        // One read and one seen row for each of the types kept and gone.
        listOf("kept" to "i1", "gone" to "i2").forEach { (type, item) -> read.create(ItemRead(type, item)); seen.create(ItemSeen(type, item)) }

        // what the Application picks: entries whose catalog element type is no longer in use
        TransactionManager.callInTransaction(database.connectionSource, DeleteClientLocationsTransaction(read.queryForEq("catalogElementTypeId", "gone"), database))
        // Each delete runs in its own transaction; the seen rows for gone are queried only after
        // the read delete has committed.
        TransactionManager.callInTransaction(database.connectionSource, DeleteProductLocationsTransaction(seen.queryForEq("catalogElementTypeId", "gone"), database))

        // Only kept remains in each table, so the deletes touched nothing but the rows passed in.
        assertEquals(listOf("kept"), read.queryForAll().map { it.catalogElementTypeId })
        assertEquals(listOf("kept"), seen.queryForAll().map { it.catalogElementTypeId })
    }
}
