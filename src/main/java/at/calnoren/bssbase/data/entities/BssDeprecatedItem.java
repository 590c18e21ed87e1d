/*
 * Maps one row of the Items_Deprecated table through ORMLite and turns it into a current BssItem.
 * Text and flag columns are stored directly. The voucher, image, issuer, content element and tag
 * values are kept as Java-serialized blobs, and the two dates use ORMLite's date type. A caller
 * reads a row, then calls getNewItem to get a BssItem carrying the same values. The accessors only
 * read or replace single fields and perform no checks.
 */
package at.calnoren.bssbase.data.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Deprecated stored form of an item, convertible to a BssItem.
 */
@DatabaseTable(tableName = "Items_Deprecated")
public class BssDeprecatedItem implements Serializable {

    /**
     * Fixed version of this class for Java serialization; changing it makes instances written
     * under the old value fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -1886499731843496262L;

    // simple attributes
    @com.j256.ormlite.field.DatabaseField(columnName = "id", id = true)
    private String id;
    @com.j256.ormlite.field.DatabaseField(columnName = "type")
    private String type;
    @com.j256.ormlite.field.DatabaseField(columnName = "headline")
    private String headline;
    @com.j256.ormlite.field.DatabaseField(columnName = "subHeadline")
    private String subHeadline;
    @com.j256.ormlite.field.DatabaseField(columnName = "description")
    private String description;
    @com.j256.ormlite.field.DatabaseField(columnName = "importance")
    private String importance;
    @com.j256.ormlite.field.DatabaseField(columnName = "primaryContentElementId")
    private String primaryContentElementId;
    @com.j256.ormlite.field.DatabaseField(columnName = "retailerId")
    private String retailerId;
    /**
     * Primitive booleans default to false, so a new instance counts as neither seen nor read until
     * set.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "isItemSeen")
    private boolean isItemSeen;
    @com.j256.ormlite.field.DatabaseField(columnName = "isItemRead")
    private boolean isItemRead;

    // complex attributes
    @com.j256.ormlite.field.DatabaseField(columnName = "voucher", dataType = DataType.SERIALIZABLE)
    private BssVoucherInfo voucher;
    /**
     * Like voucher above, this column and the following SERIALIZABLE columns hold their objects as
     * Java-serialized bytes. BssImage, BssContentElement, BssIssuer and BssTag, and everything
     * they reference, must therefore stay Serializable with compatible serialVersionUIDs, or
     * reading old rows fails.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "image", dataType = DataType.SERIALIZABLE)
    private BssImage image;
    @com.j256.ormlite.field.DatabaseField(columnName = "contentElements", dataType = DataType.SERIALIZABLE)
    private ArrayList<BssContentElement> contentElements;
    @com.j256.ormlite.field.DatabaseField(columnName = "issuer", dataType = DataType.SERIALIZABLE)
    private BssIssuer issuer;
    @com.j256.ormlite.field.DatabaseField(columnName = "tags", dataType = DataType.SERIALIZABLE)
    private ArrayList<BssTag> tags;

    // date attributes
    @com.j256.ormlite.field.DatabaseField(columnName = "startDate", dataType = DataType.DATE)
    private Date startDate;
    /**
     * ORMLite's DATE type stores and restores java.util.Date values, and either date may be null,
     * in which case it comes back as null.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "endDate", dataType = DataType.DATE)
    private Date endDate;

    static {
        new Companion();
    }

    /**
     * Builds the replacement entity by handing each stored field to the matching BssItem setter:
     * ten simple values, five deserialized objects and two dates, seventeen in total. This
     * instance is left unchanged, and null fields stay null in the result. Whether lists end up
     * shared or copied depends on BssItem's setters.
     */
    public final BssItem getNewItem(){
        BssItem newItem = new BssItem();

        newItem.setId(id);
        newItem.setType(type);
        newItem.setHeadline(headline);
        newItem.setSubHeadline(subHeadline);
        newItem.setDescription(description);
        newItem.setImportance(importance);
        newItem.setPrimaryContentElementId(primaryContentElementId);
        newItem.setRetailerId(retailerId);
        // isItemRead and isItemSeen go to separate setters; keep them paired correctly, since both
        // are booleans and a swap would still compile.
        newItem.setItemRead(isItemRead);
        newItem.setItemSeen(isItemSeen);

        newItem.setVoucher(voucher);
        newItem.setImage(image);
        newItem.setContentElements(contentElements);
        newItem.setIssuer(issuer);
        newItem.setTags(tags);

        newItem.setEndDate(endDate);
        newItem.setStartDate(startDate);

        return newItem;
    }

    public final ArrayList<BssContentElement> getContentElements() {
        return contentElements;
    }

    public final String getDescription() {
        return description;
    }

    public final Date getEndDate() {
        return endDate;
    }

    public final String getHeadline() {
        return headline;
    }

    public final String getId() {
        return id;
    }

    public final BssImage getImage() {
        return image;
    }

    public final String getImportance() {
        return importance;
    }

    public final BssIssuer getIssuer() {
        return issuer;
    }

    public final String getPrimaryContentElementId() {
        return primaryContentElementId;
    }

    public final String getRetailerId() {
        return retailerId;
    }

    public final Date getStartDate() {
        return startDate;
    }

    public final String getSubHeadline() {
        return subHeadline;
    }

    public final ArrayList<BssTag> getTags() {
        return tags;
    }

    public final String getType() {
        return type;
    }

    public final BssVoucherInfo getVoucher() {
        return voucher;
    }

    public final void setContentElements(ArrayList<BssContentElement> contentElements) {
        this.contentElements = contentElements;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(BssImage image) {
        this.image = image;
    }

    public final void setImportance(String importance) {
        this.importance = importance;
    }

    public final void setIssuer(BssIssuer issuer) {
        this.issuer = issuer;
    }

    /**
     * The seen and read flags are read back only inside getNewItem.
     */
    public final void setItemRead(boolean isItemRead) {
        this.isItemRead = isItemRead;
    }

    public final void setItemSeen(boolean isItemSeen) {
        this.isItemSeen = isItemSeen;
    }

    public final void setPrimaryContentElementId(String primaryContentElementId) {
        this.primaryContentElementId = primaryContentElementId;
    }

    public final void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public final void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public final void setSubHeadline(String subHeadline) {
        this.subHeadline = subHeadline;
    }

    public final void setTags(ArrayList<BssTag> tags) {
        this.tags = tags;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setVoucher(BssVoucherInfo voucher) {
        this.voucher = voucher;
    }

    public static final class Companion {}
}
