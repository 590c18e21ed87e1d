/*
 * Stores each card as a Java-serialized blob in DatabaseHelper's cards table. Plain id,
 * order_index, name and user_id columns sit beside the blob for filtering and sorting. Writes
 * serialize the whole Card through values, and reads deserialize only the blob column through
 * query. The singleton relies on AppPrefs.init having run, both for its context and for the user
 * id and sort setting read on each call.
 */
package at.calnoren.wear.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import at.calnoren.common.error.ErrorLogger;
import at.calnoren.model.Card;
import at.calnoren.model.database.DatabaseHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The cards on the watch, kept in DatabaseHelper's table. New cards belong to the current user
 * (AppPrefs.getUserId).
 */
public final class CardRepository {
    private static CardRepository instance;

    private final DatabaseHelper database;

    private CardRepository(DatabaseHelper database) {
        this.database = database;
    }

    public static synchronized CardRepository getInstance() {
        if (instance == null) {
            // Built on the first call from AppPrefs' context; before AppPrefs.init this throws
            // NullPointerException.
            instance = new CardRepository(DatabaseHelper.getInstance(AppPrefs.getInstance().getContext()));
        }
        return instance;
    }

    /** The user's cards, by the phone's order or, if so set, by name. */
    public ArrayList<Card> loadCards(String userId) {
        // NOCASE ignores ASCII case, so 'apple' sorts before 'Banana'. Otherwise order_index keeps
        // the order the cards were stored with.
        String order = AppPrefs.isSortAlphabetical() ? "name COLLATE NOCASE" : "order_index";
        return query("user_id = ?", new String[]{userId}, order);
    }

    public List<Card> getAllCards() {
        // Returns every user's cards and ignores the alphabetical setting.
        return query(null, null, "order_index");
    }

    public Card findCard(String id) {
        // Returns the first matching row, or null when no card has that id.
        List<Card> cards = query("id = ?", new String[]{id}, null);
        return cards.isEmpty() ? null : cards.get(0);
    }

    public void addCard(Card card) {
        ContentValues values = values(card);
        // Only insertion sets user_id; updateCard leaves a row's owner unchanged.
        values.put("user_id", AppPrefs.getUserId());
        // CONFLICT_REPLACE removes any row that conflicts on a unique column and inserts this one,
        // so re-adding a card overwrites it instead of failing.
        database.getWritableDatabase().insertWithOnConflict(DatabaseHelper.TABLE_CARDS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateCard(Card card) {
        // Matches by the card's id. An unknown id changes no row and raises no error.
        database.getWritableDatabase().update(DatabaseHelper.TABLE_CARDS, values(card), "id = ?",
                new String[]{Integer.toString(card.getId())});
    }

    public void deleteCard(int id) {
        database.getWritableDatabase().delete(DatabaseHelper.TABLE_CARDS, "id = ?", new String[]{Integer.toString(id)});
    }

    private ArrayList<Card> query(String selection, String[] args, String order) {
        ArrayList<Card> cards = new ArrayList<>();
        // Reads only the blob column; the other columns serve selection and order. The cursor is
        // closed even when an uncaught exception leaves the loop.
        try (Cursor cursor = database.getReadableDatabase().query(DatabaseHelper.TABLE_CARDS, new String[]{"card"},
                selection, args, null, null, order)) {
            while (cursor.moveToNext()) {
                // A row that cannot be deserialized, for example bytes written by an incompatible
                // Card class, is logged and skipped. The result can therefore hold fewer cards
                // than there are matching rows.
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)))) {
                    cards.add((Card) in.readObject());
                } catch (IOException | ClassNotFoundException e) {
                    ErrorLogger.log(e, false);
                }
            }
        }
        return cards;
    }

    private static ContentValues values(Card card) {
        ContentValues values = new ContentValues();
        values.put("id", card.getId());
        values.put("order_index", card.getOrderIndex());
        values.put("name", card.getName());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream flushes its buffer, so the bytes are read only after the try block
        // ends.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(card);
        } catch (IOException e) {
            // A Card with a part that cannot be serialized fails here as IllegalStateException, so
            // no partial blob is stored.
            throw new IllegalStateException(e);
        }
        values.put("card", bytes.toByteArray());
        return values;
    }
}
