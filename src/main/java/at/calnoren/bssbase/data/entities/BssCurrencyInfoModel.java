/*
 * One currency amount that Gson reads from JSON and ORMLite stores as a row of the Currencies
 * table, converting the amount through BssMonetaryAmountPersister.
 */
package at.calnoren.bssbase.data.entities;

import at.calnoren.bssbase.data.ormlite.persister.BssMonetaryAmountPersister;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Currencies")
public final class BssCurrencyInfoModel {
    @SerializedName("amount")
    @DatabaseField(persisterClass = BssMonetaryAmountPersister.class, columnName = "amount")
    private BssMonetaryAmount amount;
    /**
     * Primary key with no serialized name, so Gson fills it only from a JSON key spelled
     * contributionKey; otherwise callers set it to key the row.
     */
    @DatabaseField(columnName = "contributionKey", id = true)
    private String contributionKey;

    public final BssMonetaryAmount getAmount() {
        return amount;
    }

    public final String getContributionKey() {
        return contributionKey;
    }

    public final void setAmount(BssMonetaryAmount bssMonetaryAmount) {
        amount = bssMonetaryAmount;
    }

    public final void setContributionKey(String value) {
        contributionKey = value;
    }
}
