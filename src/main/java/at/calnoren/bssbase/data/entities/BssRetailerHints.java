/*
 * Summarizes a retailer for two uses: Gson parses it from JSON via @SerializedName, and ORMLite
 * stores it in the RetailerHints table via @DatabaseField. Each field uses the same name for its
 * JSON key and its column, so a rename must change both annotations together. retailerId is the
 * primary key, so storing another object with the same id addresses the same row. The two nested
 * objects are written to their columns through custom persister classes, and getLogoUrl derives a
 * URL from the stored logo.
 */
package at.calnoren.bssbase.data.entities;

import at.calnoren.bssbase.data.ormlite.persister.ColorSchemePersister;
import at.calnoren.bssbase.data.ormlite.persister.ImagePersister;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "RetailerHints")
public final class BssRetailerHints extends BssJsonEntity implements Serializable {

    public static final long serialVersionUID = 7703411638860804472L;

    static {
        new Companion();
    }

    /**
     * Primitive booleans, so when the JSON omits the key Gson leaves the value false rather than
     * null, and the column then stores false too.
     */
    @DatabaseField(columnName = "checkoutReceiptScanEnabled")
    @SerializedName("checkoutReceiptScanEnabled")
    private boolean checkoutReceiptScanEnabled;

    /**
     * The field is named colorScheme but its key and column are both "retailerColorScheme";
     * ColorSchemePersister converts the BssColorScheme object to and from the value of that single
     * column.
     */
    @DatabaseField(columnName = "retailerColorScheme", persisterClass = ColorSchemePersister.class)
    @SerializedName("retailerColorScheme")
    private BssColorScheme colorScheme;

    @DatabaseField(columnName = "hasContact")
    @SerializedName("hasContact")
    private boolean hasContact;

    @DatabaseField(columnName = "hasStores")
    @SerializedName("hasStores")
    private boolean hasStores;

    /**
     * ImagePersister converts the nested BssImage to and from the single "logo" column, in the
     * same way as the color scheme.
     */
    @DatabaseField(columnName = "logo", persisterClass = ImagePersister.class)
    @SerializedName("logo")
    private BssImage logo;

    @DatabaseField(columnName = "name")
    @SerializedName("name")
    private String name;

    @DatabaseField(columnName = "retailerCity")
    @SerializedName("retailerCity")
    private String retailerCity;

    /**
     * Primary key of RetailerHints; with id = true rather than generatedId, the value comes from
     * the JSON and is not assigned by the database.
     */
    @DatabaseField(columnName = "retailerId", id = true)
    @SerializedName("retailerId")
    private String retailerId;

    public final boolean getCheckoutReceiptScanEnabled() {
        return this.checkoutReceiptScanEnabled;
    }

    public final boolean getHasContact() {
        return this.hasContact;
    }

    public final boolean getHasStores() {
        return this.hasStores;
    }

    public final BssColorScheme getColorScheme() {
        return this.colorScheme;
    }

    public final BssImage getLogo() {
        return this.logo;
    }

    /**
     * Returns the logo's small-size URL, or null when no logo is set; for example, a retailer
     * parsed without a "logo" entry yields null here instead of throwing.
     */
    public final String getLogoUrl() {
        BssImage bssImage = this.logo;
        return bssImage != null ? bssImage.getUrlSmall() : null;
    }

    public final String getName() {
        return this.name;
    }

    public final String getRetailerCity() {
        return this.retailerCity;
    }

    public final String getRetailerId() {
        return this.retailerId;
    }

    public final void setCheckoutReceiptScanEnabled(boolean checkoutReceiptScanEnabled) {
        this.checkoutReceiptScanEnabled = checkoutReceiptScanEnabled;
    }

    public final void setColorScheme(BssColorScheme bssColorScheme) {
        this.colorScheme = bssColorScheme;
    }

    public final void setHasContact(boolean hasContact) {
        this.hasContact = hasContact;
    }

    public final void setHasStores(boolean hasStores) {
        this.hasStores = hasStores;
    }

    public final void setLogo(BssImage bssImage) {
        this.logo = bssImage;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRetailerCity(String retailerCity) {
        this.retailerCity = retailerCity;
    }

    public final void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public static final class Companion {
    }
}
