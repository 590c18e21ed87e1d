package at.calnoren.bssbase.data.entities;

import android.os.AsyncTask;

import at.calnoren.bssbase.utils.BssImageUtil;
import at.calnoren.bssbase.webservice.BssImageService;
import at.calnoren.bssbase.webservice.BssResultHandler;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Entity for BssOfflineItem to be stored locally
 */
@DatabaseTable(tableName = "OfflineItem")
public class BssOfflineItem extends BssJsonEntity implements Serializable {

    /**
     * No method in this class assigns campaignId, so it is only non-null when read from a row that
     * already holds a value.
     */
    @DatabaseField(columnName = "campaignId")
    private String campaignId;

    /**
     * Set to the creation time in createOfflineItemFromItem and stored as a DATE column.
     */
    @DatabaseField(columnName = "timeStamp", dataType = DataType.DATE)
    private Date timeStamp;

    @DatabaseField(columnName = "description")
    private String description;

    @DatabaseField(columnName = "hasVoucher")
    private boolean hasVoucher;

    /**
     * imageColor, imageHeight, imageWidth and imageId are only read through the Deprecated
     * getters. Nothing in this class writes them, so rows created here leave them null.
     */
    @DatabaseField(columnName = "imageColor")
    private String imageColor;

    @DatabaseField(columnName = "imageHeight")
    private Integer imageHeight;

    @DatabaseField(columnName = "imageWidth")
    private Integer imageWidth;

    @DatabaseField(columnName = "imageId")
    private String imageId;

    @DatabaseField(columnName = "image", dataType = DataType.BYTE_ARRAY)
    private byte[] image;

    /**
     * This field is stored with Java serialization, so the stored bytes depend on the serialized
     * form of BssImage. Changing that form can make rows that are already stored unreadable.
     */
    @DatabaseField(columnName = "imageObject", dataType = DataType.SERIALIZABLE)
    private BssImage imageObject;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "issuerName")
    private String issuerName;

    @DatabaseField(columnName = "shortcutID")
    private String shortcutId;

    @DatabaseField(columnName = "subject")
    private String subject;

    @DatabaseField(columnName = "type")
    private String type;

    /**
     * This is the primary key and holds the online item's id, so there is one row per item.
     */
    @DatabaseField(columnName = "id", id = true)
    private String itemId;

    @DatabaseField(columnName = "orderIndex")
    private Integer orderIndex;

    // Relationship to BssOfflineContentElement
    private ArrayList<BssOfflineContentElement> contentElements;

    /**
     * ORMLite uses this no-argument constructor to create instances when it reads rows.
     */
    public BssOfflineItem() {

    }

    /**
     * Converts this offline item back to an item, including its content elements
     *
     * @return converted item
     */
    public BssItem createItem() {
        BssItem item = new BssItem();

        item.setId(itemId);
        item.setImage(imageObject);
        item.setDescription(description);
        item.setHeadline(name);
        item.setSubHeadline(subject);
        item.setType(type);
        item.setHasVoucher(hasVoucher);

        // convert offline content elements to content elements
        ArrayList<BssContentElement> itemContentElements = new ArrayList<>();

        // contentElements is not a database column, so after a query it stays null until
        // setContentElements is called. Iterating it while null throws NullPointerException.
        for (BssOfflineContentElement offlineItem : contentElements) {
            BssContentElement contentElement = new BssContentElement();

            contentElement.setEmail(offlineItem.getEmail());
            contentElement.setExternalUrl(offlineItem.getExternalUrl());
            contentElement.setPreviewEnabled(offlineItem.isPreviewEnabled());
            contentElement.setHtmlText(offlineItem.getHtmlText());
            contentElement.setInternalUrl(offlineItem.getInternalUrl());
            contentElement.setName(offlineItem.getName());
            contentElement.setPhoneNumber(offlineItem.getPhoneNumber());
            contentElement.setType(offlineItem.getType());
            contentElement.setId(offlineItem.getId());
            contentElement.setYoutubeUrl(offlineItem.getYoutubeUrl());
            // The barcode type is kept as a string offline and is turned back into
            // BssBarcodeTypeEnum here.
            contentElement.setBarcodeType(BssBarcodeTypeEnum.fromDisplayName(offlineItem.getBarcodeTypeName()));
            contentElement.setBarcodeNumber(offlineItem.getBarcodeNumber());
            contentElement.setBarcodeUri(offlineItem.getBarcodeUri());
            contentElement.setUrl(offlineItem.getUrl());
            contentElement.setRestUrl(offlineItem.getRestUrl());

            itemContentElements.add(contentElement);
        }

        // Only the issuer name is stored offline, so the issuer is rebuilt from that name alone.
        item.setIssuer(new BssIssuer(this.issuerName));
        item.setContentElements(itemContentElements);

        return item;
    }

    /**
     * Creates an offline item (card) from the given item (blocking, loads the image)
     *
     * @param item item to initialize the offline item with
     *
     * @return initialized offline item
     */
    public static BssOfflineItem createOfflineItem(BssItem item) {
        return createOfflineItemFromItem(item);
    }

    /**
     * Creates an offline item (card) from the given item (inside AsyncTask, so that the UI thread is not blocked)
     *
     * @param item item to initialize the offline item with
     * @param handler handler that handles the result
     */
    public static void createOfflineItem(final BssItem item, final BssResultHandler<BssOfflineItem> handler) {
        // This runs the blocking image load off the UI thread. The handler is called inside
        // doInBackground on the background thread, so any UI work in it must be posted to the main
        // thread.
        AsyncTask<Void, Void, Void> async = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                BssOfflineItem offlineItem = createOfflineItemFromItem(item);

                if (offlineItem != null) {
                    handler.onServiceResult(offlineItem);
                } else {
                    handler.onServiceError(null);
                }

                return null;
            }
        };

        // THREAD_POOL_EXECUTOR lets several conversions run in parallel instead of queuing on
        // AsyncTask's default serial executor.
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Helper method holding the logic for creating an offline item
     *
     * @param item item to initialize the offline item with
     * @return initialized offline item
     */
    private static BssOfflineItem createOfflineItemFromItem(BssItem item) {
        // item and item.getIssuer() must not be null, because both are dereferenced below.
        String imageUrl = BssImageUtil.constructUrlForImage(item.getImage());

        BssOfflineItem offlineItem = new BssOfflineItem();

        offlineItem.description = item.getDescription();
        offlineItem.imageObject = item.getImage();
        // This is a blocking image download, which is why the handler overload exists. Calling the
        // blocking overload on the UI thread stalls it.
        offlineItem.image = BssImageService.loadImage(imageUrl);
        offlineItem.name = item.getHeadline();
        offlineItem.issuerName = item.getIssuer().getName();
        offlineItem.subject = item.getSubHeadline();
        offlineItem.type = item.getType();
        offlineItem.itemId = item.getId();
        offlineItem.hasVoucher = item.hasVoucher();
        // This is the time the offline copy was created, not a value taken from the item.
        offlineItem.timeStamp = new Date();
        // Only the id of the primary content element is kept. The content elements themselves are
        // not copied and must be set with setContentElements before createItem is called.
        offlineItem.shortcutId = item.getPrimaryContentElementId();

        return offlineItem;
    }

    // region GETTERS & SETTERS

    /**
     * getter for the offline item (card)
     *
     * @return the identifier
     */
    public String getId() {
        return itemId;
    }


    /**
     * getter for the offline item (card)
     *
     * @return the campaign id
     */
    public String getCampaignId() {
        return campaignId;
    }

    /**
     * getter for the offline item (card)
     *
     * @return the time stamp when the offline item was created
     */
    public Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * getter for the offline item (card)
     *
     * @return the description of the card
     */
    public String getDescription() {
        return description;
    }

    /**
     * getter for the offline item (card)
     *
     * @return whether the offline card has a voucher
     */
    public boolean hasVoucher() {
        return hasVoucher;
    }

    /**
     * getter for the offline item (card)
     *
     * @return the image of the card (as a byte array)
     */
    public byte[] getImage() {
        return image;
    }

    /**
     * getter for the offline item (card)
     *
     * @return the image of the card (as the corresponding image class)
     */
    public BssImage getImageObject() {
        return imageObject;
    }

    /**
     * getter for the offline item (card)
     *
     * @return the name of the card
     */
    public String getName() {
        return name;
    }

    /**
     * getter for the offline item (card)
     *
     * @return the name of the issuer which issued the card
     */
    public String getIssuerName() {
        return issuerName;
    }

    /**
     * getter for the offline item (card)
     *
     * @return the shortcut identifier of the card
     */
    public String getShortcutID() {
        return shortcutId;
    }

    /**
     * getter for the offline item (card)
     *
     * @return the subject of the card
     */
    public String getSubject() {
        return subject;
    }

    /**
     * getter for the offline item (card)
     *
     * @return the type of the card (not BssItemType)
     */
    public String getType() {
        return type;
    }

    /**
     * getter for the offline item (card)
     *
     * @return the index of the order
     */
    public Integer getOrderIndex() {
        return orderIndex;
    }

    /**
     * getter for the offline content elements
     *
     * @return the list of offline content elements
     */
    public ArrayList<BssOfflineContentElement> getOfflineContentElements() {
        return contentElements;
    }

    /**
     * setter for the offline content elements
     *
     * @param contentElements content elements which should be set
     */
    public void setContentElements(ArrayList<BssOfflineContentElement> contentElements) {
        this.contentElements = contentElements;
    }

    /**
     * Returns the corresponding value from the database
     *
     * @return image color of the offline item
     */
    public String getImageColorDeprecated() {
        return imageColor;
    }

    /**
     * Returns the corresponding value from the database
     *
     * @return image height of the offline item (original image)
     */
    public Integer getImageHeightDeprecated() {
        return imageHeight;
    }

    /**
     * Returns the corresponding value from the database
     *
     * @return image width of the offline item (original image)
     */
    public Integer getImageWidthDeprecated() {
        return imageWidth;
    }

    /**
     * Returns the corresponding value from the database
     *
     * @return the image id of the offline item
     */
    public String getImageIdDeprecated() {
        return imageId;
    }

    /**
     * Sets the corresponding value
     *
     * @param imageObject actual image object to set
     */
    public void setImageObject(BssImage imageObject) {
        this.imageObject = imageObject;
    }

    // endregion
}
