/*
 * Stores and loads the app's local data through ORMLite DAOs obtained from BssDatabaseHelper. The
 * data covers cards with their card types, retailer hints and security extension descriptions,
 * plus read and seen markers per card type and article, dynamic barcodes with validity windows,
 * barcode images, offline items with their content elements, cached items, configurations and
 * logs. Most methods catch SQLException, log it through BssLogUtils and return a fallback value
 * (false, null, an empty list, 0 or -1) instead of throwing. Multi-row writes run inside
 * TransactionManager.callInTransaction on the shared connection source. Card display order lives
 * in orderIndex, which updateOrderIndex renumbers to 1..n after inserts at the front and after
 * deletions.
 */
package at.calnoren.bssbase.data;

import android.content.Context;
import android.text.TextUtils;

import at.calnoren.bssbase.data.entities.BssBarcodeImage;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssCardType;
import at.calnoren.bssbase.data.entities.BssConfiguration;
import at.calnoren.bssbase.data.entities.BssContentElement;
import at.calnoren.bssbase.data.entities.BssDeprecatedCard_v2;
import at.calnoren.bssbase.data.entities.BssDynamicBarcode;
import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssItemInfo;
import at.calnoren.bssbase.data.entities.BssItemRead;
import at.calnoren.bssbase.data.entities.BssItemSeen;
import at.calnoren.bssbase.data.entities.BssLog;
import at.calnoren.bssbase.data.entities.BssOfflineContentElement;
import at.calnoren.bssbase.data.entities.BssOfflineItem;
import at.calnoren.bssbase.data.entities.BssRetailerHints;
import at.calnoren.bssbase.data.entities.BssSecurityExtensionDescription;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One shared instance is handed out by getInstance. The package-private DAO fields are filled once
 * in the constructor and reused by every method.
 */
public class BssDatabase {
    /**
     * Created lazily on the first getInstance call. Later calls return the same object.
     */
    private static BssDatabase instance;
    Dao<BssCard, Integer> cards;
    Dao<BssDeprecatedCard_v2, Integer> deprecatedCards;
    Dao<BssCardType, Integer> cardTypes;
    Dao<BssRetailerHints, Integer> retailerHints;
    Dao<BssLog, Integer> logs;
    Dao<BssBarcodeImage, Integer> barcodeImages;
    Dao<BssItemRead, String> itemsRead;
    Dao<BssItemSeen, String> itemsSeen;
    Dao<BssDynamicBarcode, String> dynamicBarcodes;
    Dao<BssOfflineItem, String> offlineItems;
    Dao<BssOfflineContentElement, String> offlineContentElements;
    Dao<BssSecurityExtensionDescription, Integer> securityExtensionDescriptions;
    Dao<BssItem, Integer> items;
    Dao<BssConfiguration, String> configurations;

    /**
     * Used as the target of every callInTransaction call and of clearTable for items and
     * configurations. It is assigned last in the constructor, so it stays null if any getDao call
     * before it throws.
     */
    private ConnectionSource connectionSource;

    /**
     * The first call builds the instance from the application context held by BssBundleSettings.
     * The null check has no lock around it.
     */
    public static BssDatabase getInstance() {
        if(instance == null) {
            instance = new BssDatabase(BssBundleSettings.getApplicationContext());
        }
        return instance;
    }

    /**
     * If any getDao call throws, the error is only logged. The DAO fields after that point and
     * connectionSource stay null, and later use of them raises NullPointerException, which these
     * methods do not catch.
     */
    protected BssDatabase(Context appContext) {
        BssDatabaseHelper helper = BssDatabaseHelper.getInstance(appContext);
        try {
            cards = (Dao<BssCard, Integer>) helper.getDao(BssCard.class);
            deprecatedCards = (Dao<BssDeprecatedCard_v2, Integer>) helper.getDao(BssDeprecatedCard_v2.class);
            cardTypes = (Dao<BssCardType, Integer>) helper.getDao(BssCardType.class);
            retailerHints = (Dao<BssRetailerHints, Integer>) helper.getDao(BssRetailerHints.class);
            logs = (Dao<BssLog, Integer>) helper.getDao(BssLog.class);
            barcodeImages = (Dao<BssBarcodeImage, Integer>) helper.getDao(BssBarcodeImage.class);
            itemsRead = (Dao<BssItemRead, String>) helper.getDao(BssItemRead.class);
            itemsSeen = (Dao<BssItemSeen, String>) helper.getDao(BssItemSeen.class);
            dynamicBarcodes = (Dao<BssDynamicBarcode, String>) helper.getDao(BssDynamicBarcode.class);
            offlineItems = (Dao<BssOfflineItem, String>) helper.getDao(BssOfflineItem.class);
            offlineContentElements = (Dao<BssOfflineContentElement, String>) helper.getDao(BssOfflineContentElement.class);
            securityExtensionDescriptions = (Dao<BssSecurityExtensionDescription, Integer>) helper.getDao(BssSecurityExtensionDescription.class);
            items = (Dao<BssItem, Integer>) helper.getDao(BssItem.class);
            configurations = (Dao<BssConfiguration, String>) helper.getDao(BssConfiguration.class);

            this.connectionSource = helper.getConnectionSource();
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Inserts a new row. A failure is logged and the entry is dropped.
     */
    public void addLog(BssLog l) {
        try {
            logs.create(l);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Copies the query result into a fresh ArrayList. The list is empty when there are no logs or
     * the query fails.
     */
    public ArrayList<BssLog> getLogs() {
        ArrayList<BssLog> result = new ArrayList<>();
        try {
            List<BssLog> all = logs.queryForAll();
            if(all != null) {
                for (BssLog bl : all) {
                    result.add(bl);
                }
            }
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return result;
    }

    /**
     * All deletes share one transaction, so a failure part way rolls back the deletes already
     * done. The exception then reaches the catch below and is logged.
     */
    public void deleteLogs(final List<BssLog> toDelete) {
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                public Void call() throws Exception {
                    for(BssLog l : toDelete) {
                        logs.delete(l);
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Read state is keyed by the card's card type, not the card itself, so all cards of one card
     * type share it. For example, if cards 7 and 9 both have card type T, marking article A read
     * via card 7 makes isItemRead(9, A) true. Returns false on a query failure.
     */
    public boolean isItemRead(String cardId, String articleId) {
        boolean isRead = false;
        try {
            String cardTypeId = getCardTypeId(cardId);

            QueryBuilder<BssItemRead, String> qb = itemsRead.queryBuilder();
            PreparedQuery<BssItemRead> pq = qb.where().eq("cardtypeId", cardTypeId).and().eq("articleId", articleId).prepare();
            isRead = itemsRead.queryForFirst(pq) != null;
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return isRead;
    }

    /**
     * Checks for an existing row first so repeated calls do not insert duplicates. The card type
     * lookup runs twice, once here and once inside isItemRead.
     */
    public void setItemRead(String cardId, String articleId) {
        try {
            final String cardTypeId = getCardTypeId(cardId);

            if(!isItemRead(cardId, articleId)) {
                BssItemRead itemRead = new BssItemRead(cardTypeId, articleId);
                itemsRead.create(itemRead);
            }
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Counts item infos with a non-empty id, then subtracts one for each such info that has a read
     * row for the card's type. Example: ids ["a", "", "b", "c"] give 3, a read row for "b" brings
     * it to 2. If the read query fails, the initial count is returned as if nothing were read.
     * card and its item info list must be non-null, since they are used outside the try.
     */
    public int getNumberOfUnreadItems(BssCard card) {
        BssItemInfo[] itemInfos = card.getItemInfoList();

        int count = 0;
        for(BssItemInfo i : itemInfos) {
            if(!TextUtils.isEmpty(i.getId())) {
                count++;
            }
        }

        // With no identifiable items the read table is not queried at all.
        if(count > 0) {
            try {
                List<BssItemRead> itemsRead = this.itemsRead.queryForEq("cardtypeId", card.getCardType().getId());
                for(BssItemInfo i : itemInfos) {
                    for(BssItemRead r : itemsRead) {
                        // The break makes each item info subtract at most once, even if several
                        // read rows carry the same id. Duplicate ids among the item infos are each
                        // counted and each subtracted.
                        if(!TextUtils.isEmpty(i.getId()) && i.getId().equals(r.getItemId())) {
                            count--;
                            break;
                        }
                    }
                }
            } catch (SQLException e) {
                BssLogUtils.logException(e, true);
            }
        }

        return count;
    }

    /**
     * Works like isItemRead but uses the separate seen table, so an item can be read without being
     * seen and the other way round.
     */
    public boolean isItemSeen(String cardId, String articleId) {
        boolean isRead = false;
        try {
            String cardTypeId = getCardTypeId(cardId);

            QueryBuilder<BssItemSeen, String> qb = itemsSeen.queryBuilder();
            PreparedQuery<BssItemSeen> pq = qb.where().eq("cardtypeId", cardTypeId).and().eq("articleId", articleId).prepare();
            isRead = itemsSeen.queryForFirst(pq) != null;
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return isRead;
    }

    /**
     * Works like setItemRead but against the seen table, again inserting only when no row exists
     * yet.
     */
    public void setItemSeen(String cardId, String articleId) {
        try {
            final String cardTypeId = getCardTypeId(cardId);

            if(!isItemSeen(cardId, articleId)) {
                BssItemSeen itemSeen = new BssItemSeen(cardTypeId, articleId);
                itemsSeen.create(itemSeen);
            }
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Same counting as getNumberOfUnreadItems but subtracts matches from the seen table. Example:
     * ids ["x", "y"] with a seen row for "y" returns 1.
     */
    public int getNumberOfUnseenItems(BssCard card) {
        BssItemInfo[] itemInfos = card.getItemInfoList();

        int count = 0;
        for(BssItemInfo i : itemInfos) {
            if(!TextUtils.isEmpty(i.getId())) {
                count++;
            }
        }

        if(count > 0) {
            try {
                List<BssItemSeen> itemsSeen = this.itemsSeen.queryForEq("cardtypeId", card.getCardType().getId());
                for(BssItemInfo i : itemInfos) {
                    for(BssItemSeen s : itemsSeen) {
                        if(!TextUtils.isEmpty(i.getId()) && i.getId().equals(s.getItemId())) {
                            count--;
                            break;
                        }
                    }
                }
            } catch (SQLException e) {
                BssLogUtils.logException(e, true);
            }
        }

        return count;
    }

    /**
     * Takes the first card with this id. If none exists, get(0) throws IndexOutOfBoundsException.
     * That is not a SQLException, so it passes through the read and seen methods to their callers.
     */
    private String getCardTypeId(String cardId) throws SQLException {
        final List<BssCard> bssCardList = cards.queryForEq("id", cardId);
        return bssCardList.get(0).getCardType().getId();
    }

    /**
     * Runs the periodic clean: no manual-login override, and rows still referenced by a card are
     * kept. All work happens on the calling thread.
     */
    public void cleanItemReadAsync() {
        cleanItemReadAsync(false, false);
    }

    public void cleanItemReadAsync(boolean postManualLogin, boolean removeAll) {
        // Stops unless a mobile client id exists and either more than 30 days have passed since
        // the last read clean or postManualLogin is set. The 1000L literal keeps the product in
        // long: 30 days is 2,592,000,000 ms, above Integer.MAX_VALUE. Example: a clean 31 days ago
        // gives about 2,678,400,000 ms, so the clean proceeds.
        if(BssBundleSettings.getMobileClientId() == null || (!(((new Date()).getTime() - BssBundleSettings.getLastItemReadClean() > 1000L * 60 * 60 * 24 * 30) || postManualLogin))) {
            return;
        }

        // Collects every item id referenced by any stored card. The set removes duplicates and may
        // hold null or empty ids.
        HashSet<String> usedArticles = new HashSet<>();
        // This local list hides the cards DAO field within this method.
        ArrayList<BssCard> cards = BssDatabase.getInstance().getCards();
        for(BssCard c : cards) {
            BssItemInfo[] itemInfos = c.getItemInfoList();
            for(BssItemInfo i : itemInfos) {
                usedArticles.add(i.getId());
            }
        }

        // With removeAll set, the collected ids are ignored and every read row is deleted.
        deleteUnusedItemsRead(usedArticles.toArray(new String[usedArticles.size()]), removeAll);
    }

    /**
     * Same clean, but referenced ids come from the deprecated card table. It shares the
     * last-read-clean timestamp with cleanItemReadAsync, so a run of either resets the 30-day
     * window for both.
     */
    public void cleanItemReadAsyncDeprecated(boolean postManualLogin, boolean removeAll) {
        if(BssBundleSettings.getMobileClientId() == null || (!(((new Date()).getTime() - BssBundleSettings.getLastItemReadClean() > 1000L * 60 * 60 * 24 * 30) || postManualLogin))) {
            return;
        }

        HashSet<String> usedArticles = new HashSet<>();
        ArrayList<BssDeprecatedCard_v2> cards = BssDatabase.getInstance().getDeprecatedv5Cards();
        for(BssDeprecatedCard_v2 c : cards) {
            BssItemInfo[] itemInfos = c.getItemInfoList();
            for(BssItemInfo i : itemInfos) {
                usedArticles.add(i.getId());
            }
        }

        deleteUnusedItemsRead(usedArticles.toArray(new String[usedArticles.size()]), removeAll);
    }

    /**
     * For each read row it scans the whole id array, so the cost is rows times ids. Rows whose
     * item id is not in the array, or every row when removeAll is set, are deleted in one
     * transaction.
     */
    private void deleteUnusedItemsRead(String[] usedArticles, boolean removeAll) {
        try {
            List<BssItemRead> itemsRead = this.itemsRead.queryForAll();
            final ArrayList<BssItemRead> toDelete = new ArrayList<>();

            for(BssItemRead r : itemsRead) {
                if(removeAll) {
                    toDelete.add(r);
                } else {
                    boolean used = false;
                    for(String s : usedArticles) {
                        if(r.getItemId().equals(s)) {
                            used = true;
                            break;
                        }
                    }

                    if(!used) {
                        toDelete.add(r);
                    }
                }
            }

            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                public Void call() throws Exception {
                    for(BssItemRead r : toDelete) {
                        BssDatabase.this.itemsRead.delete(r);
                    }

                    return null;
                }
            });

            // Reached only if the transaction succeeded. On a SQLException the timestamp stays
            // unchanged and the next call tries again.
            BssBundleSettings.setLastItemReadClean(new Date().getTime());
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Periodic seen clean with no override and no full removal, mirroring cleanItemReadAsync.
     */
    public void cleanItemSeenAsync() {
        cleanItemSeenAsync(false, false);
    }

    /**
     * Same gate and collection as cleanItemReadAsync, but timed by the separate last-seen-clean
     * timestamp, so the read and seen cleans run on independent 30-day windows.
     */
    public void cleanItemSeenAsync(boolean postManualLogin, boolean removeAll) {
        if(BssBundleSettings.getMobileClientId() == null || (!(((new Date()).getTime() - BssBundleSettings.getLastItemSeenClean() > 1000L * 60 * 60 * 24 * 30) || postManualLogin))) {
            return;
        }

        HashSet<String> usedArticles = new HashSet<>();
        ArrayList<BssCard> cards = BssDatabase.getInstance().getCards();
        for(BssCard c : cards) {
            BssItemInfo[] itemInfos = c.getItemInfoList();
            for(BssItemInfo i : itemInfos) {
                usedArticles.add(i.getId());
            }
        }

        deleteUnusedItemsSeen(usedArticles.toArray(new String[usedArticles.size()]), removeAll);
    }

    /**
     * Seen clean driven by the deprecated card table. It shares the last-seen-clean timestamp with
     * cleanItemSeenAsync.
     */
    public void cleanItemSeenAsyncDeprecated(boolean postManualLogin, boolean removeAll) {
        if(BssBundleSettings.getMobileClientId() == null || (!(((new Date()).getTime() - BssBundleSettings.getLastItemSeenClean() > 1000L * 60 * 60 * 24 * 30) || postManualLogin))) {
            return;
        }

        HashSet<String> usedArticles = new HashSet<>();
        ArrayList<BssDeprecatedCard_v2> cards = BssDatabase.getInstance().getDeprecatedv5Cards();
        for(BssDeprecatedCard_v2 c : cards) {
            BssItemInfo[] itemInfos = c.getItemInfoList();
            for(BssItemInfo i : itemInfos) {
                usedArticles.add(i.getId());
            }
        }

        deleteUnusedItemsSeen(usedArticles.toArray(new String[usedArticles.size()]), removeAll);
    }

    /**
     * Same selection and transactional delete as deleteUnusedItemsRead, applied to the seen table.
     * The seen timestamp moves only after success.
     */
    private void deleteUnusedItemsSeen(String[] usedArticles, boolean removeAll) {
        try {
            List<BssItemSeen> itemsSeen = this.itemsSeen.queryForAll();
            final ArrayList<BssItemSeen> toDelete = new ArrayList<>();

            for(BssItemSeen r : itemsSeen) {
                if(removeAll) {
                    toDelete.add(r);
                } else {
                    boolean used = false;
                    for(String s : usedArticles) {
                        if(r.getItemId().equals(s)) {
                            used = true;
                            break;
                        }
                    }

                    if(!used) {
                        toDelete.add(r);
                    }
                }
            }

            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                public Void call() throws Exception {
                    for(BssItemSeen r : toDelete) {
                        BssDatabase.this.itemsSeen.delete(r);
                    }

                    return null;
                }
            });

            BssBundleSettings.setLastItemSeenClean(new Date().getTime());
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * An orderIndex of 0 means unassigned, and the card is appended after the current count.
     * Example: with 3 stored cards the new card gets 4. If counting fails, countCards returns -1
     * and the card gets 0. Retailer hints, security extension description and card type are
     * written before the card so the rows it references exist. Because of createOrUpdate, an
     * existing card is overwritten.
     */
    public boolean addCard(BssCard card) {
        boolean result = false;

        if(card.getOrderIndex() == 0) {
            card.setOrderIndex((int)countCards() + 1);
        }

        try {
            retailerHints.createOrUpdate(card.getCardType().getRetailerHints());
            securityExtensionDescriptions.createOrUpdate(card.getCardType().getSecurityExtensionDescription());
            cardTypes.createOrUpdate(card.getCardType());
            cards.createOrUpdate(card);

            result = true;
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Integer.MIN_VALUE sorts before every other index. updateOrderIndex then renumbers everything
     * to 1..n. Example: existing cards 1, 2, 3 plus the new card become new=1 and the others 2, 3,
     * 4.
     */
    public boolean addCardFirst(BssCard card) {
        boolean result = false;

        card.setOrderIndex(Integer.MIN_VALUE);

        try {
            retailerHints.createOrUpdate(card.getCardType().getRetailerHints());
            securityExtensionDescriptions.createOrUpdate(card.getCardType().getSecurityExtensionDescription());
            cardTypes.createOrUpdate(card.getCardType());
            cards.createOrUpdate(card);
            updateOrderIndex();

            result = true;
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Each card is stored through addCard inside one transaction. addCard catches its own
     * SQLExceptions, so one failing card is logged and does not roll back the others. The result
     * is false only when the transaction call itself fails.
     */
    public boolean addAllCards(final BssCard[] cards) {
        boolean result = false;
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                public Void call() throws Exception {
                    for (BssCard c : cards)
                        addCard(c);
                    return null;
                }
            });

            result = true;
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Applies updateCard to each card in one transaction. Failures inside updateCard are logged
     * there and do not stop the loop.
     */
    public boolean updateAllCards(final BssCard[] cards) {
        boolean result = false;
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                public Void call() throws Exception {
                    for (BssCard c : cards)
                        updateCard(c);
                    return null;
                }
            });

            result = true;
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * A null id returns null without querying. Otherwise the first card whose id column matches is
     * returned, or null if none matches or the query fails.
     */
    public BssCard getCard(String idCard) {
        if(idCard != null) {
            try {
                QueryBuilder<BssCard, Integer> queryBuilder =
                        cards.queryBuilder();
                PreparedQuery<BssCard> preparedQuery = queryBuilder.where().eq("id", idCard).prepare();

                return cards.queryForFirst(preparedQuery);
            } catch (SQLException e) {
                BssLogUtils.logException(e, true);
            }
        }
        return null;
    }

    /**
     * Returns only the first card of the matching card types, or null.
     */
    public BssCard getCardByCardTypeId(String idCardType) {
        BssCard result = null;

        try {
            result = queryCardsByCardTypeId(idCardType).queryForFirst();
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Returns every card of the matching card types. The list is empty on failure.
     */
    public List<BssCard> getAllCardsByCardTypeId(String idCardType) {
        List<BssCard> result = new ArrayList<>();

        try {
            result = queryCardsByCardTypeId(idCardType).query();
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Uses LIKE instead of equality, so % or _ in idCardType act as wildcards and can match
     * several card types. The join links each card to its card type row through ORMLite's foreign
     * field.
     */
    private QueryBuilder<BssCard, Integer> queryCardsByCardTypeId(String idCardType) throws SQLException {
        QueryBuilder<BssCardType, Integer> typeQb = cardTypes.queryBuilder();
        typeQb.where().like("id", idCardType);

        QueryBuilder<BssCard, Integer> cardQb = cards.queryBuilder();
        return cardQb.join(typeQb);
    }

    /**
     * Ascending orderIndex is the display order that updateOrderIndex renumbers.
     */
    public ArrayList<BssCard> getCards() {
        ArrayList<BssCard> result = new ArrayList<>();
        try {
            QueryBuilder<BssCard, Integer> queryBuilder =
                    cards.queryBuilder();
            queryBuilder.orderBy("orderIndex", true);

            PreparedQuery<BssCard> preparedQuery = queryBuilder.prepare();
            List<BssCard> allCards = cards.query(preparedQuery);

            if (allCards != null) {
                for(BssCard c : allCards) {
                    result.add(c);
                }
            }

        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return result;
    }

    /**
     * Reads the deprecated card table in the same orderIndex order. The clean methods above use it
     * as their list of referenced ids.
     */
    public ArrayList<BssDeprecatedCard_v2> getDeprecatedv5Cards() {
        ArrayList<BssDeprecatedCard_v2> result = new ArrayList<>();
        try {
            QueryBuilder<BssDeprecatedCard_v2, Integer> queryBuilder =
                    deprecatedCards.queryBuilder();
            queryBuilder.orderBy("orderIndex", true);

            PreparedQuery<BssDeprecatedCard_v2> preparedQuery = queryBuilder.prepare();
            List<BssDeprecatedCard_v2> allCards = deprecatedCards.query(preparedQuery);

            if (allCards != null) {
                for(BssDeprecatedCard_v2 c : allCards) {
                    result.add(c);
                }
            }

        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return result;
    }


    /**
     * Alphabetic mode sorts in memory using BssCard's natural ordering. The other mode uses the
     * stored orderIndex. Neither mode writes the order back.
     */
    public ArrayList<BssCard> getCardsSorted(boolean alphabeticSort) {
        List<BssCard> allCards;
        ArrayList<BssCard> result = new ArrayList<>();
        try {
            if(alphabeticSort){
                allCards = cards.queryForAll();
                if (allCards != null) {
                    Collections.sort(allCards);
                }
            }else{
                QueryBuilder<BssCard, Integer> queryBuilder =
                        cards.queryBuilder();
                queryBuilder.orderBy("orderIndex", true);
                PreparedQuery<BssCard> preparedQuery = queryBuilder.prepare();
                 allCards = cards.query(preparedQuery);

            }
            if (allCards != null) {
                for(BssCard c : allCards) {
                    result.add(c);
                }
            }

        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return result;
    }

    /**
     * Fetches cards whose id is in the array, ordered by orderIndex and not by the order of the
     * array. Any exception leaves allCards as the initial empty list, so an empty list is
     * returned.
     */
    public ArrayList<BssCard> getCardsByIds(String[] ids) {
        List<BssCard> allCards = new ArrayList<>();
        try {
            QueryBuilder<BssCard, Integer> queryBuilder = cards.queryBuilder();
            queryBuilder.orderBy("orderIndex", true);
            PreparedQuery<BssCard> preparedQuery = queryBuilder.where().in("id", (Object[])ids).prepare();
            allCards = cards.query(preparedQuery);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }

        return new ArrayList<>(allCards);
    }

    /**
     * Selects cards whose card type either has a securityExtension value starting with the fixed
     * prefix in the LIKE pattern or has a security extension description row attached.
     */
    public ArrayList<BssCard> getDynamicBarcodeCards() {
        ArrayList<BssCard> result = new ArrayList<>();

        try {
            QueryBuilder<BssCardType, Integer> typeQb = cardTypes.queryBuilder();
            typeQb.where().like("securityExtension", "REWE%").or().isNotNull("securityExtensionDescription_id");

            QueryBuilder<BssCard, Integer> cardQb = cards.queryBuilder();
            List<BssCard> cardsResult = cardQb.join(typeQb).query();
            if (cardsResult != null) {
                for(BssCard c : cardsResult) {
                    result.add(c);
                }
            }

        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Returns 0 on failure, while getCardCount and countCards return -1.
     */
    public long getNumberOfCards() {
        long result = 0;
        try {
            result = cards.countOf();
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return result;
    }

    /**
     * Writes zero-based indices 0..n-1, unlike updateOrderIndex's 1..n. Each card is saved
     * separately through updateCard with no transaction, which also rewrites its card type rows. A
     * later updateOrderIndex call shifts every card up by one. Example: 0, 1, 2 become 1, 2, 3.
     */
    public void sortCardsAlphabetic() {
        List<BssCard> allCards = new ArrayList<>();
        try {
            allCards = cards.queryForAll();
            if(allCards != null) {
                Collections.sort(allCards);
            }
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        for(int i = 0; i < allCards.size(); i++){
            BssCard c = allCards.get(i);
            c.setOrderIndex(i);
            updateCard(c);
        }
    }

    /**
     * Renumbers cards to 1..n in their current orderIndex order and writes only the cards whose
     * index changed. Example: after deleting the card at 2, indices 1, 3, 4 become 1, 2, 3, and
     * two cards are written.
     */
    public void updateOrderIndex() {
        List<BssCard> allCards = getCards();
        List<BssCard> needsUpdate = new ArrayList<>();

        for(int i = 0; i < allCards.size(); i++) {
            BssCard c = allCards.get(i);
            if(c.getOrderIndex() != i + 1) {
                c.setOrderIndex(i + 1);
                needsUpdate.add(c);
            }
        }

        if(needsUpdate.size() > 0) {
            updateCardsBatch(needsUpdate);
        }
    }

    /**
     * Returns -1 when counting fails, so callers can tell a failure from an empty table.
     */
    public long getCardCount() {
        long result = -1;
        try {
            result = cards.countOf();
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Used by addCard. Its -1 failure value turns into an orderIndex of 0 there.
     */
    private long countCards() {
        long result = -1;
        try {
            result = cards.countOf();
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Related rows go through createOrUpdate, but the card itself goes through update, which only
     * changes an existing row. A card not yet stored is not inserted.
     */
    public void updateCard(BssCard card) {
        try {
            retailerHints.createOrUpdate(card.getCardType().getRetailerHints());
            securityExtensionDescriptions.createOrUpdate(card.getCardType().getSecurityExtensionDescription());
            cardTypes.createOrUpdate(card.getCardType());
            cards.update(card);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * callBatchTasks groups the updates into one batch. Any exception, not just SQLException, is
     * logged.
     */
    private void updateCardsBatch(final List<BssCard> cardsToUpdate) {
        try {
            cards.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for(BssCard c : cardsToUpdate) {
                        cards.update(c);
                    }

                    return null;
                }
            });
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * After the delete, the remaining cards are renumbered so the gap left in orderIndex closes.
     * Returns false on any exception.
     */
    public Boolean deleteCard(BssCard item) {
        Boolean success = false;

        try {
            item.getId();

            cards.delete(item);

            updateOrderIndex();
            success = true;
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }

        return success;
    }

    /**
     * Builds a new entity each time, stamps lastModified with the current time and writes it with
     * createOrUpdate.
     */
    public void createOrUpdateBarcodeImage(String id, byte[] data) {
        try {
            BssBarcodeImage barcodeImage = new BssBarcodeImage();
            barcodeImage.setBarcodeImage(data);
            barcodeImage.setIdCard(id);
            barcodeImage.setLastModified(new Date());
            barcodeImages.createOrUpdate(barcodeImage);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Any exception is swallowed without logging, so null means either no image for the card or a
     * failed query.
     */
    public BssBarcodeImage getBarcodeImage(String idCard) {
        BssBarcodeImage result = null;
        try {
            QueryBuilder<BssBarcodeImage, Integer> queryBuilder =
                    barcodeImages.queryBuilder();
            PreparedQuery<BssBarcodeImage> preparedQuery = queryBuilder.where().eq("idCard", idCard).prepare();
            result = barcodeImages.queryForFirst(preparedQuery);
        } catch (Exception ex) {
            //Don't log exception
        }

        return result;
    }

    /**
     * Counts matching rows instead of loading the image bytes.
     */
    public boolean existBarcodeImage(String idCard) {
        boolean result = false;

        try {
            QueryBuilder<BssBarcodeImage, Integer> queryBuilder =
                    barcodeImages.queryBuilder();
            result = queryBuilder.where().eq("idCard", idCard).countOf() > 0;
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }


    /**
     * Removes every dynamic barcode row for all cards.
     */
    public void clearDynamicBarcodes() {
        try {
            TableUtils.clearTable(dynamicBarcodes.getConnectionSource(), BssDynamicBarcode.class);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Removes only the barcodes stored for one card.
     */
    public void clearDynamicBarcodesById(String cardId) {
        try {
            DeleteBuilder<BssDynamicBarcode, String> deleteOldBarcodes = dynamicBarcodes.deleteBuilder();
            deleteOldBarcodes.where().eq("cardId", cardId);
            dynamicBarcodes.delete(deleteOldBarcodes.prepare());

        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Checks by the String primary key, not by card id.
     */
    public boolean dynamicBarcodeExists(String id) {
        boolean exists = false;
        try {
            exists = dynamicBarcodes.idExists(id);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return exists;
    }


    /**
     * Returns null, not an empty list, when the query fails. getCurrentlyValidBarcode checks for
     * that.
     */
    public List<BssDynamicBarcode> getDynamicBarcodesById(String cardId) {
        List<BssDynamicBarcode> barcodes = null;
        try {
            QueryBuilder<BssDynamicBarcode, String> qb = dynamicBarcodes.queryBuilder();
            PreparedQuery<BssDynamicBarcode> pq = qb.where().eq("cardId", cardId).prepare();
            barcodes = dynamicBarcodes.query(pq);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return barcodes;
    }

    /**
     * Returns the first barcode matching both card and image URL, or null.
     */
    public BssDynamicBarcode getDynamicBarcodeByImageUrl(String cardId, String imageUrl) {
        BssDynamicBarcode barcode = null;
        try {
            QueryBuilder<BssDynamicBarcode, String> qb = dynamicBarcodes.queryBuilder();
            PreparedQuery<BssDynamicBarcode> pq = qb.where().eq("cardId", cardId)
                    .and().eq("imageUrl", imageUrl)
                    .prepare();

            barcode = dynamicBarcodes.queryForFirst(pq);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return barcode;
    }

    /**
     * Each createOrUpdate has its own catch inside the transaction, so a failing barcode is
     * logged, the rest are still written and the transaction is not rolled back for it. The
     * parameter hides the DAO field, hence the BssDatabase.this qualifier.
     */
    public void createOrUpdateDynamicBarcodes(final ArrayList<BssDynamicBarcode> dynamicBarcodes) {

        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (BssDynamicBarcode dynamicBarcode : dynamicBarcodes) {
                        try {
                            BssDatabase.this.dynamicBarcodes.createOrUpdate(dynamicBarcode);
                        } catch (SQLException e) {
                            BssLogUtils.logException(e, true);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Returns the first barcode that has an image and whose window strictly contains the current
     * time. Example: from 10:00 to 11:00 matches at 10:30 but not at exactly 11:00. A barcode with
     * a null date throws, is logged and skipped, and the loop goes on with the next one.
     */
    public BssDynamicBarcode getCurrentlyValidBarcode(String cardId) {
        List<BssDynamicBarcode> barcodes = BssDatabase.getInstance().getDynamicBarcodesById(cardId);
        Date now = new Date();
        if (barcodes != null) {
            for (BssDynamicBarcode dynamicBarcode : barcodes) {
                try {
                    if (dynamicBarcode.getBarcodeImage() != null
                            && dynamicBarcode.getValidFrom().before(now)
                            && dynamicBarcode.getValidTo().after(now)) {
                        return dynamicBarcode;
                    }
                } catch (Exception e) {
                    BssLogUtils.logException(e, true);
                }
            }
        }
        return null;
    }

    /**
     * Selects rows whose barcodeImage column is NULL. On failure an empty list is returned.
     */
    public ArrayList<BssDynamicBarcode> getDynamicBarcodesWithoutImage() {
        ArrayList<BssDynamicBarcode> barcodesWithoutImage;
        try {
            QueryBuilder<BssDynamicBarcode, String> qb = dynamicBarcodes.queryBuilder();
            PreparedQuery<BssDynamicBarcode> pq = qb.where().isNull("barcodeImage").prepare();
            barcodesWithoutImage = (ArrayList<BssDynamicBarcode>) dynamicBarcodes.query(pq);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
            barcodesWithoutImage = new ArrayList<>();
        }
        return barcodesWithoutImage;
    }

    /**
     * Deletes every barcode whose validTo lies before the current time, for all cards.
     */
    public void deleteDeprecatedBarcodes() {
        try {
            DeleteBuilder<BssDynamicBarcode, String> deleteOldBarcodes = dynamicBarcodes.deleteBuilder();
            deleteOldBarcodes.where().lt("validTo", new Date());
            dynamicBarcodes.delete(deleteOldBarcodes.prepare());
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * In async mode the offline item is built through a callback. Its result is saved together
     * with the item's content elements, and then the optional handler gets a success. In sync mode
     * a null offline item is reported as an error with a null exception. The handler sees success
     * even if the save only logged a failure.
     */
    public void addItemToRemembar(final BssItem item, boolean async, final BssResultHandler<Void> handler) {
        if(async) {
            // Raw BssResultHandler. onResult casts the untyped result to BssOfflineItem and passes
            // it to onOfflineItemCreated.
            BssOfflineItem.createOfflineItem(item, new BssResultHandler() {
                @Override
                protected void onResult(Object result) {
                    onOfflineItemCreated((BssOfflineItem)result);
                }

                protected void onOfflineItemCreated(BssOfflineItem offlineItem) {
                    super.onResult(offlineItem);
                    saveOfflineItemWithContent(offlineItem, item);

                    if(handler != null) {
                        handler.onServiceResult(null);
                    }
                }

                @Override
                protected void onError(Exception ex) {
                    super.onError(ex);

                    if(handler != null) {
                        handler.onServiceError(ex);
                    }
                }
            });
        } else {
            BssOfflineItem offlineItem = BssOfflineItem.createOfflineItem(item);
            if(offlineItem != null) {
                saveOfflineItemWithContent(offlineItem, item);
                if(handler != null) {
                    handler.onServiceResult(null);
                }
            } else if(handler != null) {
                handler.onServiceError(null);
            }
        }
    }

    /**
     * Writes the content elements, each tagged with the item's id, and then the offline item in
     * one transaction, so a failure leaves none of them stored.
     */
    private void saveOfflineItemWithContent(final BssOfflineItem offlineItem, final BssItem item) {
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                public Void call() throws Exception {
                    ArrayList<BssContentElement> contentElements = item.getContentElements();
                    if(contentElements != null) {
                        for(BssContentElement e : contentElements) {
                            BssOfflineContentElement offlineContentElement = BssOfflineContentElement.createOfflineContentElement(e, item.getId());
                            BssDatabase.this.offlineContentElements.createOrUpdate(offlineContentElement);
                        }
                    }

                    BssDatabase.this.offlineItems.createOrUpdate(offlineItem);
                    return null;
                }
            });
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Loads all offline items, then attaches their content elements with one extra query per item.
     */
    public ArrayList<BssOfflineItem> getOfflineItems() {
        ArrayList<BssOfflineItem> result = new ArrayList<>();
        try {
            result.addAll(offlineItems.queryForAll());
            loadContentElements(result);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Replaces each item's content element list with what is stored under its id.
     */
    private void loadContentElements(ArrayList<BssOfflineItem> offlineItems) {
        for(BssOfflineItem i : offlineItems) {
            ArrayList<BssOfflineContentElement> contentElements = getOfflineContentElements(i.getId());
            i.setContentElements(contentElements);
        }
    }

    /**
     * Looks up content elements by the idCardItem column. On failure an empty list is returned.
     */
    private ArrayList<BssOfflineContentElement> getOfflineContentElements(String cardItemId) {
        ArrayList<BssOfflineContentElement> result;
        try {
            result = new ArrayList<>(offlineContentElements.queryForEq("idCardItem", cardItemId));
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
            result = new ArrayList<>();
        }

        return result;
    }

    /**
     * Looks up the offline item by primary key and passes it to the object overload. Returns false
     * if the lookup throws.
     */
    public boolean deleteOfflineItem(String id) {
        boolean success;
        try {
            BssOfflineItem oItem = offlineItems.queryForId(id);
            success = deleteOfflineItem(oItem);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
            success = false;
        }

        return  success;
    }

    /**
     * The item delete and the content element delete are separate calls with no transaction. If
     * the second throws, the item is already gone and the method returns false.
     */
    public boolean deleteOfflineItem(BssOfflineItem offlineItem) {
        boolean success;
        try {
            offlineItems.delete(offlineItem);
            offlineContentElements.delete(offlineItem.getOfflineContentElements());
            success = true;
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
            success = false;
        }
        return success;
    }

    /**
     * A null item is logged as a constructed NullPointerException and reported as false without
     * throwing.
     */
    public boolean addItem(BssItem item) {
        boolean success = true;
        if(item != null) {
            try {
                items.createOrUpdate(item);
            } catch (SQLException e) {
                BssLogUtils.logException(e, true);
                success = false;
            }
        } else {
            BssLogUtils.logException(new NullPointerException("Item = null"), true);
            success = false;
        }

        return success;
    }

    /**
     * addItem logs its own failures and does not throw, so one bad item does not roll back the
     * others. false means a null list or a failing transaction call.
     */
    public boolean addItems(final ArrayList<BssItem> items) {
        boolean success = true;
        if(items != null) {
            try {
                TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                    public Void call() throws Exception {
                        for (BssItem i : items) {
                            addItem(i);
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                BssLogUtils.logException(e, true);
                success = false;
            }
        } else {
            BssLogUtils.logException(new NullPointerException("Items = null"), true);
            success = false;
        }

        return success;
    }

    /**
     * A null id is logged and returns null without querying.
     */
    public BssItem getItem(String id) {
        BssItem result = null;

        if(id != null) {
            try {
                QueryBuilder<BssItem, Integer> qb = items.queryBuilder();
                PreparedQuery<BssItem> pq = qb.where().eq("id", id).prepare();
                result = items.queryForFirst(pq);
            } catch (SQLException e) {
                BssLogUtils.logException(e, true);
            }
        } else {
            BssLogUtils.logException(new NullPointerException("Item id = null"), true);
        }

        return result;
    }

    /**
     * Returns null, not an empty list, on failure.
     */
    public ArrayList<BssItem> getItems() {
        ArrayList<BssItem> result = null;
        try {
            QueryBuilder<BssItem, Integer> qb = items.queryBuilder();
            PreparedQuery<BssItem> pq = qb.prepare();
            result = (ArrayList<BssItem>) items.query(pq);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Narrows the long count to int. Returns 0 on failure.
     */
    public int getNumberOfItems() {
        int result = 0;
        try {
            result = (int) items.countOf();
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * Changes an existing row only. A null item or a SQLException gives false.
     */
    public boolean updateItem(BssItem item) {
        boolean success = true;
        if(item != null) {
            try {
                items.update(item);
            } catch (SQLException e) {
                BssLogUtils.logException(e, true);
                success = false;
            }
        } else {
            BssLogUtils.logException(new NullPointerException("Item = null"), true);
            success = false;
        }
        return success;
    }

    /**
     * A null item is logged and gives false.
     */
    public boolean deleteItem(BssItem item) {
        boolean success = true;
        if(item != null) {
            try {
                items.delete(item);
            } catch (SQLException e) {
                BssLogUtils.logException(e, true);
                success = false;
            }
        } else {
            BssLogUtils.logException(new NullPointerException("Item = null"), true);
            success = false;
        }

        return success;
    }

    /**
     * Deletes the whole collection in one DAO call. A null list is logged and gives false.
     */
    public boolean deleteItems(ArrayList<BssItem> items) {
        boolean success = true;
        if(items != null) {
            try {
                this.items.delete(items);
            } catch (SQLException e) {
                BssLogUtils.logException(e, true);
                success = false;
            }
        } else {
            BssLogUtils.logException(new NullPointerException("Items = null"), true);
            success = false;
        }

        return success;
    }

    /**
     * Empties the entire items table. Errors are logged.
     */
    public boolean clearItems() {
        try {
            TableUtils.clearTable(connectionSource, BssItem.class);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }
        return false;
    }

    /**
     * A failed count returns 0, so a query failure also reads as no cache.
     */
    public boolean isItemsCacheAvailable() {
        return getNumberOfItems() > 0;
    }

    /**
     * Returns null, not an empty list, on failure.
     */
    public ArrayList<BssConfiguration> getConfigurations() {
        ArrayList<BssConfiguration> result = null;
        try {
            QueryBuilder<BssConfiguration, String> qb = configurations.queryBuilder();
            PreparedQuery<BssConfiguration> pq = qb.prepare();
            result = (ArrayList<BssConfiguration>) configurations.query(pq);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
        }

        return result;
    }

    /**
     * The table is cleared before the transaction starts, so if the transaction fails the table
     * stays empty. Single failures inside saveConfiguration are logged and do not roll back the
     * others. The parameter hides the DAO field, which saveConfiguration still uses.
     */
    public boolean setConfigurations(final ArrayList<BssConfiguration> configurations) {
        boolean success = true;
        try {
            TableUtils.clearTable(connectionSource, BssConfiguration.class);

            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                public Void call() throws Exception {
                    for (BssConfiguration c : configurations) {
                        saveConfiguration(c);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
            success = false;
        }
        return success;
    }

    /**
     * Inserts or replaces one configuration by its String key. Returns false on a SQLException.
     */
    private boolean saveConfiguration(BssConfiguration configuration) {
        boolean success = true;
        try {
            configurations.createOrUpdate(configuration);
        } catch (SQLException e) {
            BssLogUtils.logException(e, true);
            success = false;
        }

        return success;
    }
}
