/*
 * Runs one delete per listed seen item, matching both catalogElementTypeId and itemId, so every
 * row with that pair goes. An empty list deletes nothing. call always returns null, as
 * Callable<Void?> requires.
 */
package at.calnoren.data.db

import at.calnoren.data.model.entities.ItemSeen
import java.util.concurrent.Callable

/** Deletes the given seen items; run it in a transaction (TransactionManager.callInTransaction). */
class DeleteProductLocationsTransaction(
    private val locations: List<ItemSeen>,
    private val database: DatabaseManager
) : Callable<Void?> {
    override fun call(): Void? {
        val dao = database.containerProductLocationDao
        for (location in locations) {
            dao.deleteBuilder().apply {
                where().eq("catalogElementTypeId", location.catalogElementTypeId).and().eq("itemId", location.itemId)
            }.delete()
        }
        return null
    }
}
