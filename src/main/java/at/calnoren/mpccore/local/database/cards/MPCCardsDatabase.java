package at.calnoren.mpccore.local.database.cards;

import at.calnoren.mpccore.local.models.CardLocal;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Methods taking a Continuation are Kotlin suspend functions. Called from Java, their Object
 * result is either the value or the coroutine suspension marker.
 */
public interface MPCCardsDatabase {

    /**
     * Clears the cards table from the database
     */
    public Object clear(Continuation<? super Unit> continuation);

    /**
     * Deletes all cards and inserts [cards] into the database
     */
    public Object deleteAllAndInsertCards(List<CardLocal> cards, Continuation<? super Unit> continuation);

    /**
     * Remove one card from the database
     */
    public Object deleteCard(String cardId, Continuation<? super Unit> continuation);

    /**
     * Returns a single card
     */
    public Object getCard(String id, Continuation<? super CardLocal> continuation);

    /**
     * Returns a list of cards
     */
    public Flow<List<CardLocal>> getCards();

    /**
     * Returns the cards of the given type
     */
    public Object getCardsByTypeId(String typeId, Continuation<? super List<CardLocal>> continuation);

    /**
     * Add or update one card in the database
     */
    public Object insertOrUpdateCard(CardLocal card, Continuation<? super Unit> continuation);
}
