/*
 * Runs one delete per listed read item, matching both catalogElementTypeId and itemId, so every
 * row with that pair goes. An empty list deletes nothing. call always returns null, as
 * Callable<Void?> requires.
 */
package at.calnoren.data.db

import at.calnoren.data.model.entities.ItemRead
import java.util.concurrent.Callable

/** Deletes the given read items; run it in a transaction (TransactionManager.callInTransaction). */
class DeleteClientLocationsTransaction(
    private val locations: List<ItemRead>,
    private val database: DatabaseManager
) : Callable<Void?> {
    override fun call(): Void? {
        val dao = database.containerClientLocationDao
        for (location in locations) {
            dao.deleteBuilder().apply {
                where().eq("catalogElementTypeId", location.catalogElementTypeId).and().eq("itemId", location.itemId)
            }.delete()
        }
        return null
    }
}
