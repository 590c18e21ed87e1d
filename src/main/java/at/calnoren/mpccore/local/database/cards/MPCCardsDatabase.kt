/*
 * Card ids are Strings. The full list is observed as a Flow, while single reads, deletes and
 * writes are suspend calls. getCard's result is nullable, so callers must handle a missing card.
 * Koin binds the implementation in declareLocalModule.
 */
package at.calnoren.mpccore.local.database.cards

import at.calnoren.mpccore.local.models.CardLocal
import kotlinx.coroutines.flow.Flow

interface MPCCardsDatabase {
    /**
     * Clears the cards table from the database
     */
    suspend fun clear()

    /**
     * Deletes all cards and inserts [cards] into the database
     */
    suspend fun deleteAllAndInsertCards(cards: List<CardLocal>)

    /**
     * Remove one card from the database
     */
    suspend fun deleteCard(cardId: String)

    /**
     * Returns a single card
     */
    suspend fun getCard(id: String): CardLocal?

    /**
     * Returns a list of cards
     */
    fun getCards(): Flow<List<CardLocal>>

    /**
     * Returns the cards of the given type
     */
    suspend fun getCardsByTypeId(typeId: String): List<CardLocal>

    /**
     * Add or update one card in the database
     */
    suspend fun insertOrUpdateCard(card: CardLocal)
}
