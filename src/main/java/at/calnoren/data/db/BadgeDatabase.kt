/*
 * Counts a card's unread items: countFor gathers the item ids of the card's ItemRead rows into a
 * set and counts the card's items whose id is not in it. Counter.get builds a new instance on each
 * call.
 */
package at.calnoren.data.db

import at.calnoren.application.MobilePocketApplication
import at.calnoren.data.storage.db.DatabaseHelper2
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

/**
 * The unread-items badge of a card: its items without a read marker (the ItemRead rows that the
 * item detail screen writes under the card id and the item id).
 */
class BadgeDatabase(private val helper: DatabaseHelper2) {

    fun countFor(card: MPCCard): Int {
        val read = helper.itemReadDao?.queryBuilder()?.where()
            ?.eq("catalogElementTypeId", card.publicId)?.query()
            ?.mapNotNull { it.itemId }.orEmpty().toSet()
        // A card with five items and two read rows gives 3. With no DAO the set is empty, so every
        // item counts.
        return card.itemInfoList.count { it.id !in read }
    }

    object Counter {
        fun get(): BadgeDatabase = BadgeDatabase(DatabaseHelper2.getInstance(MobilePocketApplication.instance))
    }
}
