/*
 * Marks one item as read for a card type as a row in the ItemRead ORMLite table. The row is keyed
 * by the item id.
 */
package at.calnoren.bssbase.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * this is how the article read table looks like
 */
@DatabaseTable(tableName = "ItemRead")
public class BssItemRead {
    @DatabaseField(columnName = "cardtypeId")
    private String cardtypeId;

    /**
     * The item id is the primary key, so each item has at most one row. The Java accessors call it
     * itemId, while the column is named articleId.
     */
    @DatabaseField(columnName = "articleId", id = true)
    private String articleId;

    public BssItemRead() {
    }

    public BssItemRead(String cardtypeId, String itemId) {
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

    public void setArticleId(String itemId) {
        this.articleId = itemId;
    }
}
