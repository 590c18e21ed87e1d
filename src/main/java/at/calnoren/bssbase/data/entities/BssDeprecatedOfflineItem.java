/*
 * Maps one row of the OfflineItem_Deprecated table through ORMLite and converts it to a
 * BssDeprecatedOfflineItemV2 with getNewOfflineItem. Most values are flat columns. The image
 * exists both as raw bytes and as a Java-serialized BssImage, next to separate color, size and id
 * columns. The content element list is not a column, so it must be attached with
 * setContentElements after loading and before conversion; otherwise the V2 object receives null.
 */
package at.calnoren.bssbase.data.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Deprecated stored form of an offline item, convertible to a BssDeprecatedOfflineItemV2.
 */
@DatabaseTable(tableName = "OfflineItem_Deprecated")
public final class BssDeprecatedOfflineItem extends BssJsonEntity implements Serializable {

    /**
     * Fixed Java serialization version; changing it stops previously serialized instances from
     * being read back.
     */
    public static final long serialVersionUID = -5621684122172113537L;

    @com.j256.ormlite.field.DatabaseField(columnName = "campaignId")
    private String campaignId;

    /**
     * Stored with ORMLite's DATE type; a null date stays null.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "timeStamp", dataType = DataType.DATE)
    private Date timeStamp;

    @com.j256.ormlite.field.DatabaseField(columnName = "description")
    private String description;

    @com.j256.ormlite.field.DatabaseField(columnName = "hasVoucher")
    private boolean hasVoucher;

    @com.j256.ormlite.field.DatabaseField(columnName = "imageColor")
    private String imageColor;

    /**
     * Integer wrappers let an unknown height or width stay null instead of 0.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "imageHeight")
    private Integer imageHeight;

    @com.j256.ormlite.field.DatabaseField(columnName = "imageWidth")
    private Integer imageWidth;

    @com.j256.ormlite.field.DatabaseField(columnName = "imageId")
    private String imageId;

    /**
     * BYTE_ARRAY keeps the bytes exactly as given, while imageObject below goes through Java
     * serialization. The two are stored independently, and nothing keeps them in sync.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "image", dataType = DataType.BYTE_ARRAY)
    private byte[] image;

    @com.j256.ormlite.field.DatabaseField(columnName = "imageObject", dataType = DataType.SERIALIZABLE)
    private BssImage imageObject;

    @com.j256.ormlite.field.DatabaseField(columnName = "name")
    private String name;

    @com.j256.ormlite.field.DatabaseField(columnName = "issuerName")
    private String issuerName;

    @com.j256.ormlite.field.DatabaseField(columnName = "shortcutID")
    private String shortcutID;

    @com.j256.ormlite.field.DatabaseField(columnName = "subject")
    private String subject;

    @com.j256.ormlite.field.DatabaseField(columnName = "type")
    private String type;

    /**
     * Caller-supplied primary key: it must be set before saving, and a second item with the same
     * id targets the same row.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "id", id = true)
    private String id;

    @com.j256.ormlite.field.DatabaseField(columnName = "orderIndex")
    private Integer orderIndex;

    /**
     * Carries no DatabaseField annotation, so ORMLite neither writes nor loads it; after a query
     * it is null until setContentElements fills it.
     */
    public ArrayList<BssDeprecatedOfflineContentElement> offlineContentElements;

    static {
        new Companion();
    }

    public final String getCampaignId() {
        return campaignId;
    }

    public final String getDescription() {
        return description;
    }

    public final boolean getHasVoucher() {
        return hasVoucher;
    }

    public final String getId() {
        return id;
    }

    public final byte[] getImage() {
        return image;
    }

    /**
     * These accessors read the separate imageColor, imageHeight, imageId and imageWidth columns.
     * The V2 conversion passes those values to setters with the same Deprecated suffix.
     */
    public final String getImageColorDeprecated() {
        return imageColor;
    }

    public final Integer getImageHeightDeprecated() {
        return imageHeight;
    }

    public final String getImageIdDeprecated() {
        return imageId;
    }

    public final BssImage getImageObject() {
        return imageObject;
    }

    public final Integer getImageWidthDeprecated() {
        return imageWidth;
    }

    public final String getIssuerName() {
        return issuerName;
    }

    public final String getName() {
        return name;
    }

    /**
     * Passes every field, eighteen values in all including the non-persisted content element list,
     * to the matching V2 setter, and leaves this instance unchanged. The list and byte array
     * references are handed over as they are, so any copying is up to the V2 setters.
     */
    public final BssDeprecatedOfflineItemV2 getNewOfflineItem() {
        BssDeprecatedOfflineItemV2 newOfflineItem = new BssDeprecatedOfflineItemV2();

        newOfflineItem.setCampaignId(campaignId);
        newOfflineItem.setDescription(description);
        newOfflineItem.setHasVoucher(hasVoucher);
        newOfflineItem.setId(id);
        newOfflineItem.setImage(image);
        newOfflineItem.setImageColorDeprecated(imageColor);
        newOfflineItem.setImageHeightDeprecated(imageHeight);
        newOfflineItem.setImageIdDeprecated(imageId);
        newOfflineItem.setImageObject(imageObject);
        newOfflineItem.setImageWidthDeprecated(imageWidth);
        newOfflineItem.setIssuerName(issuerName);
        newOfflineItem.setName(name);
        newOfflineItem.setContentElements(offlineContentElements);
        newOfflineItem.setOrderIndex(orderIndex);
        newOfflineItem.setShortcutID(shortcutID);
        newOfflineItem.setSubject(subject);
        newOfflineItem.setTimeStamp(timeStamp);
        newOfflineItem.setType(type);

        return newOfflineItem;
    }

    public final ArrayList<BssDeprecatedOfflineContentElement> getOfflineContentElements() {
        return offlineContentElements;
    }

    public final Integer getOrderIndex() {
        return orderIndex;
    }

    public final String getShortcutID() {
        return shortcutID;
    }

    public final String getSubject() {
        return subject;
    }

    public final Date getTimeStamp() {
        return timeStamp;
    }

    public final String getType() {
        return type;
    }

    /**
     * Despite its name, this fills offlineContentElements, the field that getNewOfflineItem hands
     * to the V2 item.
     */
    public final void setContentElements(ArrayList<BssDeprecatedOfflineContentElement> offlineContentElements) {
        this.offlineContentElements = offlineContentElements;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setHasVoucher(boolean hasVoucher) {
        this.hasVoucher = hasVoucher;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(byte[] image) {
        this.image = image;
    }

    public final void setImageObject(BssImage imageObject) {
        this.imageObject = imageObject;
    }

    public final void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setShortcutID(String shortcutID) {
        this.shortcutID = shortcutID;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public static final class Companion {}
}
