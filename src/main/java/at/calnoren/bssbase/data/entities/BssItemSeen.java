/*
 * Marks one item as seen for a card type as a row in the ItemSeen ORMLite table. The row is keyed
 * by the item id.
 */
package at.calnoren.bssbase.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * this is how the article seen table looks like
 */
@DatabaseTable(tableName = "ItemSeen")
public class BssItemSeen {
    @DatabaseField(columnName = "cardtypeId")
    private String cardtypeId;

    /**
     * The item id is the primary key, so each item has at most one row. The getter calls it
     * itemId, while the column and setter use articleId.
     */
    @DatabaseField(columnName = "articleId", id = true)
    private String articleId;

    public BssItemSeen() {
    }

    public BssItemSeen(String cardtypeId, String itemId) {
        this.cardtypeId = cardtypeId;
        this.articleId = itemId;
    }

    public String getCardtypeId() {
        return cardtypeId;
    }

    public void setCardtypeId(String cardtypeId) {
        this.cardtypeId = cardtypeId;
    }

    public String getItemId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
