/*
 * Wraps DatabaseHelper2 for the clean-up of read and seen items. It hands out the connection
 * source that transactions run on, one DAO per table and the injected settings, and it fixes the
 * 30-day clean-up intervals. getInstance builds a new manager on every call over the helper's own
 * instance.
 */
package at.calnoren.data.db

import at.calnoren.data.Settings
import at.calnoren.data.application
import at.calnoren.data.model.entities.ItemRead
import at.calnoren.data.model.entities.ItemSeen
import at.calnoren.data.storage.db.DatabaseHelper2
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The app's database of read and seen items (DatabaseHelper2), with what the start-up clean-up of
 * old entries needs: its tables and the settings that time the clean-up (lastItemReadClean and
 * lastItemSeenClean).
 */
class DatabaseManager private constructor(private val helper: DatabaseHelper2) : KoinComponent {
    val connectionSource: ConnectionSource
        get() = helper.connectionSource

    /**
     * Koin resolves this on first access, so Koin must be started before settings is read.
     */
    val settings: Settings by inject()

    /** The read items, by catalog element type. */
    val containerClientLocationDao: Dao<ItemRead, Int>
        get() = helper.getDao(ItemRead::class.java)

    /** The seen items, by catalog element type. */
    val containerProductLocationDao: Dao<ItemSeen, Int>
        get() = helper.getDao(ItemSeen::class.java)

    companion object {
        /** Read and seen items are cleaned up at most every 30 days. */
        const val CLIENT_LOCATION_CLEANUP_INTERVAL = 30L * 24 * 60 * 60 * 1000
        // This has the same value as the read interval: 30L × 24 × 60 × 60 × 1000 = 2,592,000,000
        // ms. The 30L makes the product a Long, which it must be because the result is beyond
        // Int's range.
        const val PRODUCT_LOCATION_CLEANUP_INTERVAL = 30L * 24 * 60 * 60 * 1000

        @JvmStatic
        fun getInstance(): DatabaseManager = DatabaseManager(DatabaseHelper2.getInstance(application))
    }
}
