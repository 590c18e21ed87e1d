/*
 * Maps one row of the OfflineContentElement table through ORMLite, holding one content element
 * that belongs to an offline item. Each column is a flat value: strings for the element's name,
 * type and possible payloads (text, HTML, contact, barcode and link fields), an Integer order
 * index and a preview flag. Which payload fields are filled depends on the element's type, which
 * this code never checks; the class only stores and returns values. BssDeprecatedOfflineItem holds
 * a list of these and passes it on when it builds its V2 form.
 */
package at.calnoren.bssbase.data.entities;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Deprecated stored content element of an offline item.
 */
@DatabaseTable(tableName = "OfflineContentElement")
public final class BssDeprecatedOfflineContentElement extends BssJsonEntity implements Serializable {

    /**
     * ORMLite creates each row object through a no-argument constructor, so removing this or
     * giving it parameters breaks reading from the table.
     */
    public BssDeprecatedOfflineContentElement() {}

    /**
     * Fixed Java serialization version; changing it breaks reading instances serialized under the
     * old value.
     */
    public static final long serialVersionUID = 4155551093887799869L;

    /**
     * id = true marks a caller-supplied primary key rather than a generated one. An id must be set
     * before saving, and saving a second element under the same id targets the same row.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "id", id = true)
    private String id;

    @com.j256.ormlite.field.DatabaseField(columnName = "name")
    private String name;

    /**
     * Refers to the owning item by its string id; nothing here enforces that such an item exists.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "idCardItem")
    private String idCardItem;

    /**
     * Integer rather than int, so an element with no order stays null instead of reading as 0;
     * callers sorting by it must handle null.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "orderIndex")
    private Integer orderIndex;

    @com.j256.ormlite.field.DatabaseField(columnName = "type")
    private String type;

    @com.j256.ormlite.field.DatabaseField(columnName = "youtubeUrl")
    private String youtubeUrl;

    @com.j256.ormlite.field.DatabaseField(columnName = "text")
    private String text;

    @com.j256.ormlite.field.DatabaseField(columnName = "phoneNumber")
    private String phoneNumber;

    @com.j256.ormlite.field.DatabaseField(columnName = "internalUrl")
    private String internalUrl;

    /**
     * HTML is stored as raw text; nothing here escapes or validates it.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "htmlText")
    private String htmlText;

    @com.j256.ormlite.field.DatabaseField(columnName = "externalUrl")
    private String externalUrl;

    @com.j256.ormlite.field.DatabaseField(columnName = "email")
    private String email;

    @com.j256.ormlite.field.DatabaseField(columnName = "barcodeNumber")
    private String barcodeNumber;

    @com.j256.ormlite.field.DatabaseField(columnName = "barcodeTypeName")
    private String barcodeTypeName;

    @com.j256.ormlite.field.DatabaseField(columnName = "barcodeUri")
    private String barcodeUri;

    @com.j256.ormlite.field.DatabaseField(columnName = "url")
    private String url;

    @com.j256.ormlite.field.DatabaseField(columnName = "restUrl")
    private String restUrl;

    /**
     * A primitive, so it reads as false when never set.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "previewEnabled")
    private boolean previewEnabled;

    static {
        new Companion();
    }

    public final boolean getPreviewEnabled() {
        return previewEnabled;
    }

    public final String getBarcodeNumber() {
        return barcodeNumber;
    }

    public final String getBarcodeTypeName() {
        return barcodeTypeName;
    }

    public final String getBarcodeUri() {
        return barcodeUri;
    }

    public final String getEmail() {
        return email;
    }

    public final String getExternalUrl() {
        return externalUrl;
    }

    public final String getHtmlText() {
        return htmlText;
    }

    public final String getId() {
        return id;
    }

    public final String getIdCardItem() {
        return idCardItem;
    }

    public final String getInternalUrl() {
        return internalUrl;
    }

    public final String getName() {
        return name;
    }

    public final Integer getOrderIndex() {
        return orderIndex;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getRestUrl() {
        return restUrl;
    }

    public final String getText() {
        return text;
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final String getYoutubeUrl() {
        return youtubeUrl;
    }

    public final void setBarcodeNumber(String barcodeNumber) {
        this.barcodeNumber = barcodeNumber;
    }

    public final void setBarcodeTypeName(String barcodeTypeName) {
        this.barcodeTypeName = barcodeTypeName;
    }

    public final void setBarcodeUri(String barcodeUri) {
        this.barcodeUri = barcodeUri;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public final void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setIdCardItem(String idCardItem) {
        this.idCardItem = idCardItem;
    }

    public final void setInternalUrl(String internalUrl) {
        this.internalUrl = internalUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public final void setRestUrl(String restUrl) {
        this.restUrl = restUrl;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public static final class Companion {}
}
