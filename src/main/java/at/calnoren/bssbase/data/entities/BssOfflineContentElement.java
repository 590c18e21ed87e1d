package at.calnoren.bssbase.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Entity for BssOfflineContentElement to be stored locally
 */
@DatabaseTable(tableName = "OfflineContentElement")
public class BssOfflineContentElement extends BssJsonEntity implements Serializable {
    @DatabaseField(columnName = "id", id = true)
    private String contentId;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * This is a plain string column, not an ORMLite foreign field, so the database does not check
     * that the referenced offline item exists. It is set only from the factory argument or from
     * setIdCardItem.
     */
    @DatabaseField(columnName = "idCardItem")
    private String idCardItem; // foreign id to BssOfflineItem

    /**
     * This is a nullable Integer. The factory never sets it, so it stays null until setOrderIndex
     * is called, and code that sorts by it has to handle null.
     */
    @DatabaseField(columnName = "orderIndex")
    private Integer orderIndex;

    /**
     * Content element type, stored as a string
     */
    @DatabaseField(columnName = "type")
    private String type;

    /**
     * Url to youtube video
     */
    @DatabaseField(columnName = "youtubeUrl")
    private String youtubeUrl;

    /**
     * Text Information about content
     */
    @DatabaseField(columnName = "text")
    private String text;

    /**
     * Phone Number to call
     */
    @DatabaseField(columnName = "phoneNumber")
    private String phoneNumber;

    /**
     * Internal url of the content
     */
    @DatabaseField(columnName = "internalUrl")
    private String internalUrl;

    /**
     * HTML Text of the content
     */
    @DatabaseField(columnName = "htmlText")
    private String htmlText;

    /**
     * URL to open externally
     */
    @DatabaseField(columnName = "externalUrl")
    private String externalUrl;

    /**
     * Email-Address for client to send to
     */
    @DatabaseField(columnName = "email")
    private String email;

    /**
     * Barcode number that is displayed in a barcode image
     */
    @DatabaseField(columnName = "barcodeNumber")
    private String barcodeNumber;

    /**
     * Barcode type that is only a String in the offline database and will be mapped back to a
     * BssBarcodeTypeEnum when the offline item is converted to an item
     */
    @DatabaseField(columnName = "barcodeTypeName")
    private String barcodeTypeName;

    /**
     * Uri to barcode image
     */
    @DatabaseField(columnName = "barcodeUri")
    private String barcodeUri;

    /**
     * URL of the content
     */
    @DatabaseField(columnName = "url")
    private String url;

    /**
     * URL to Query for content by REST API
     */
    @DatabaseField(columnName = "restUrl")
    private String restUrl;

    /**
     * Whether preview is enabled for the content
     */
    @DatabaseField(columnName = "previewEnabled")
    private boolean previewEnabled;

    /**
     * Creates an offline content element based on the given content element and assigns it
     * to the given offline item
     * @param contentElement content element which should be converted
     * @param idCardItem identifier of the offline item to which the given content element should be assigned
     *
     * @return the converted offline content element
     */
    public static BssOfflineContentElement createOfflineContentElement(BssContentElement contentElement, String idCardItem) {
        // contentElement must not be null because the following lines dereference it. The element
        // is only built here and is not written to the database by this method.
        BssOfflineContentElement offlineContentElement = new BssOfflineContentElement();

        // content from content element
        offlineContentElement.contentId = contentElement.getId();
        offlineContentElement.name = contentElement.getName();
        offlineContentElement.type = contentElement.getType();
        offlineContentElement.internalUrl = contentElement.getInternalUrl();
        offlineContentElement.externalUrl = contentElement.getExternalUrl();
        offlineContentElement.youtubeUrl = contentElement.getYoutubeUrl();
        // previewEnabled is a primitive boolean, so it holds false on a new instance until this
        // copy sets it.
        offlineContentElement.previewEnabled = contentElement.isPreviewEnabled();
        offlineContentElement.htmlText = contentElement.getHtmlText();
        offlineContentElement.phoneNumber = contentElement.getPhoneNumber();
        offlineContentElement.email = contentElement.getEmail();
        offlineContentElement.barcodeNumber = contentElement.getBarcodeNumber();

        // The source may have no barcode type. Without this check name() would throw
        // NullPointerException, and a missing type leaves barcodeTypeName null.
        if (contentElement.getBarcodeType() != null){
            // The column holds a String, so the enum constant's name() is stored rather than the
            // enum itself.
            offlineContentElement.barcodeTypeName = contentElement.getBarcodeType().name();
        }

        offlineContentElement.barcodeUri = contentElement.getBarcodeUri();
        offlineContentElement.url = contentElement.getUrl();
        offlineContentElement.restUrl = contentElement.getRestUrl();

        // The owner comes from the argument, not from contentElement. It has to match the id of
        // the BssOfflineItem this element belongs to.
        offlineContentElement.idCardItem = idCardItem;

        return offlineContentElement;
    }

    /**
     * getter for offline content element
     *
     * @return the identifier
     */
    public String getId() {
        return contentId;
    }

    /**
     * setter for offline content element
     *
     * @param id id which should be set
     */
    public void setId(String id) {
        // contentId is the primary key. Changing it makes this object refer to a different row
        // when it is saved or updated.
        this.contentId = id;
    }

    /**
     * getter for offline content element
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * setter for offline content element
     *
     * @param name name which should be set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * getter for offline content element
     *
     * @return the identifier of the offline item to which this content element belongs to
     */
    public String getIdCardItem() {
        return idCardItem;
    }

    /**
     * setter for offline content element
     *
     * @param idCardItem identifier of the offline item to which this content element belongs to
     */
    public void setIdCardItem(String idCardItem) {
        // This only changes the stored string and does not check that an offline item with this id
        // exists.
        this.idCardItem = idCardItem;
    }

    /**
     * getter for offline content element
     *
     * @return the order index
     */
    public Integer getOrderIndex() {
        return orderIndex;
    }

    /**
     * setter for offline content element
     *
     * @param orderIndex order index which should be set
     */
    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    /**
     * getter for offline content element
     *
     * @return the type (not BssContentElementType)
     */
    public String getType() {
        // This is the raw stored string, not converted to an enum, so any value read from the row
        // is returned as is.
        return type;
    }

    /**
     * setter for offline content element
     *
     * @param type type which should be set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * getter for offline content element
     *
     * @return the youtube url (only if the according type is supported)
     */
    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    /**
     * setter for offline content element
     *
     * @param youtubeUrl youtube url which should be set (only if the according type is supported)
     */
    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    /**
     * getter for offline content element
     *
     * @return the text (only if the according type is supported)
     */
    public String getText() {
        return text;
    }

    /**
     * setter for offline content element
     *
     * @param text text which should be set (only if the according type is supported)
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * getter for offline content element
     *
     * @return the phone number (only if the according type is supported)
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * setter for offline content element
     *
     * @param phoneNumber phone number which should be set (only if the according type is supported)
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * getter for offline content element
     *
     * @return the internal url (only if the according type is supported)
     */
    public String getInternalUrl() {
        return internalUrl;
    }

    /**
     * setter for offline content element
     *
     * @param internalUrl internal url which should be set (only if the according type is supported)
     */
    public void setInternalUrl(String internalUrl) {
        this.internalUrl = internalUrl;
    }

    /**
     * getter for offline content element
     *
     * @return the html text (only if the according type is supported)
     */
    public String getHtmlText() {
        return htmlText;
    }

    /**
     * setter for offline content element
     *
     * @param htmlText html text which should be set (only if the according type is supported)
     */
    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    /**
     * getter for offline content element
     *
     * @return the external url (only if the according type is supported)
     */
    public String getExternalUrl() {
        return externalUrl;
    }

    /**
     * setter for offline content element
     *
     * @param externalUrl external url which should be set (only if the according type is supported)
     */
    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    /**
     * getter for offline content element
     *
     * @return the email (only if the according type is supported)
     */
    public String getEmail() {
        return email;
    }

    /**
     * setter for offline content element
     *
     * @param email email which should be set (only if the according type is supported)
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * getter for offline content element
     *
     * @return the barcode number (only if the according type is supported)
     */
    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    /**
     * setter for offline content element
     *
     * @param barcodeNumber barcode number which should be set (only if the according type is supported)
     */
    public void setBarcodeNumber(String barcodeNumber) {
        this.barcodeNumber = barcodeNumber;
    }

    /**
     * getter for offline content element
     *
     * @return the barcode type (only if the according type is supported)
     */
    public String getBarcodeTypeName() {
        // Returns the enum constant name stored by createOfflineContentElement, or null when the
        // source had no barcode type.
        return barcodeTypeName;
    }

    /**
     * setter for offline content element
     *
     * @param barcodeType barcode type which should be set (only if the according type is supported)
     */
    public void setBarcodeTypeName(String barcodeType) {
        // Any string is accepted, with no check that it names a BssBarcodeTypeEnum constant.
        this.barcodeTypeName = barcodeType;
    }

    /**
     * getter for offline content element
     *
     * @return the barcode uri (only if the according type is supported)
     */
    public String getBarcodeUri() {
        return barcodeUri;
    }

    /**
     * setter for offline content element
     *
     * @param barcodeUri barcode uri which should be set (only if the according type is supported)
     */
    public void setBarcodeUri(String barcodeUri) {
        this.barcodeUri = barcodeUri;
    }

    /**
     * getter for offline content element
     *
     * @return the url (only if the according type is supported)
     */
    public String getUrl() {
        return url;
    }

    /**
     * setter for offline content element
     *
     * @param url url which should be set (only if the according type is supported)
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * getter for offline content element
     *
     * @return the rest url (only if the according type is supported)
     */
    public String getRestUrl() {
        return restUrl;
    }

    /**
     * setter for offline content element
     *
     * @param restUrl rest url which should be set (only if the according type is supported)
     */
    public void setRestUrl(String restUrl) {
        this.restUrl = restUrl;
    }

    /**
     * getter for offline content element
     *
     * @return whether preview is enabled for the content
     */
    public boolean isPreviewEnabled() {
        // Returns false unless set, since the field is a primitive boolean.
        return previewEnabled;
    }

    /**
     * setter for offline content element
     *
     * @param previewEnabled whether preview is enabled for the content which should be set
     */
    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }
}
