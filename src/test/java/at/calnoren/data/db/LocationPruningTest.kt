package at.calnoren.data.db

import android.app.Application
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
    @Test
    fun staleReadAndSeenItemsAreDeletedInATransaction() {
        BssBase.context = RuntimeEnvironment.getApplication()
        DatabaseHelper2.instance = null
        val database = DatabaseManager.getInstance()
        val read = database.containerClientLocationDao
        val seen = database.containerProductLocationDao
        listOf("kept" to "i1", "gone" to "i2").forEach { (type, item) -> read.create(ItemRead(type, item)); seen.create(ItemSeen(type, item)) }

        // what the Application picks: entries whose catalog element type is no longer in use
        TransactionManager.callInTransaction(database.connectionSource, DeleteClientLocationsTransaction(read.queryForEq("catalogElementTypeId", "gone"), database))
        TransactionManager.callInTransaction(database.connectionSource, DeleteProductLocationsTransaction(seen.queryForEq("catalogElementTypeId", "gone"), database))

        assertEquals(listOf("kept"), read.queryForAll().map { it.catalogElementTypeId })
        assertEquals(listOf("kept"), seen.queryForAll().map { it.catalogElementTypeId })
    }
}
