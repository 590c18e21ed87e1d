/*
 * Persists one card row in the Card_Deprecated_v2 table through ORMLite and maps it to and from
 * JSON through Jackson; some properties are database-only and others use different JSON names.
 * Enum fields are read and written in JSON as plain strings by protected server accessors, which
 * handle unknown values. The display getters and equalsVF fall back from the card's own name and
 * images to those of its card type. Items come either from the serialized itemInfoList array or,
 * when that is null, from the comma-separated itemIds column. getNewBssCard copies every field
 * into a BssCard, turning legacy image id strings into BssImage objects.
 */
package at.calnoren.bssbase.data.entities;

import android.text.TextUtils;

import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.utils.BssDateUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.Collator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * implementation of the deprecated card entity (version 2)
 * Fields with the "IdDeprecated" suffix keep the columns of outdated names;
 * getNewBssCard() converts this entity to the current BssCard.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@DatabaseTable(tableName = "Card_Deprecated_v2")
public class BssDeprecatedCard_v2 extends BssJsonEntity implements Serializable, Comparable<BssCard>
{
    /**
     * Primary key column; getId turns a null value into an empty string.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;

    @DatabaseField(columnName = "lastModifiedDate")
    private String lastModifiedDate;

    @DatabaseField(columnName = "customName")
    private String customName;

    /**
     * foreignAutoRefresh makes ORMLite load the referenced card type row whenever this card is
     * read. getNewBssCard calls into this object, so it must be set before conversion.
     */
    @DatabaseField(columnName = "cardType_id", foreign = true, foreignAutoRefresh = true, canBeNull = false)
    private BssDeprecatedCardType_v2 cardType;

    @DatabaseField(columnName = "customFrontImage", dataType = DataType.SERIALIZABLE)
    private BssImage customFrontImage;

    /**
     * Legacy image id column; getNewBssCard prefers it over customFrontImage when both are set.
     */
    @DatabaseField(columnName = "customFrontImageId")
    @Deprecated private String customFrontImageIdDeprecated;

    @DatabaseField(columnName = "customBackImage", dataType = DataType.SERIALIZABLE)
    private BssImage customBackImage;

    @DatabaseField(columnName = "customBackImageId")
    @Deprecated private String customBackImageIdDeprecated;

    @DatabaseField(columnName = "securityExtensionInfo")
    private String securityExtensionInfo;

    /**
     * Stored as an enum column; JSON reads and writes it only through the String-based
     * getBarcodeTypeServer and setBarcodeTypeServer.
     */
    @DatabaseField(columnName = "barcodeType")
    private BssBarcodeTypeEnum barcodeType;

    @DatabaseField(columnName = "barcodeNumber")
    private String barcodeNumber;

    @DatabaseField(columnName = "barcodeNumberScanned")
    private boolean barcodeNumberScanned;

    @DatabaseField(columnName = "cardNumber")
    private String cardNumber;

    @DatabaseField(columnName = "notes")
    private String notes;

    @DatabaseField(columnName = "orderIndex")
    private int orderIndex;

    /**
     * Comma-separated item ids written by setItemIds; getItemInfoList reads it only while
     * itemInfoList is null.
     */
    @DatabaseField(columnName = "itemIds")
    private String itemIds;

    @DatabaseField(columnName = "barcodeLastUpdated")
    private Date barcodeLastUpdated;

    @DatabaseField(columnName = "balance", dataType = DataType.SERIALIZABLE)
    private BssBalance balance;

    @DatabaseField(columnName = "balanceLastUpdated")
    private Date balanceLastUpdated;

    /**
     * Stored as one serialized blob; when non-null it takes precedence over itemIds in
     * getItemInfoList.
     */
    @DatabaseField(columnName = "itemInfoList", dataType = DataType.SERIALIZABLE)
    private BssItemInfo[] itemInfoList;

    @DatabaseField(columnName = "preinstalled")
    private boolean preinstalled;

    @DatabaseField(columnName = "status")
    private BssCardStatusEnum status;

    @DatabaseField(columnName = "deactivationMessage")
    private String deactivationMessage;



    @JsonProperty("id")
    public String getId() {
        return id != null ? id : "";
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonIgnore
    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    @JsonProperty("lastModifiedDate")
    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    @JsonProperty("customName")
    public String getCustomName() {
        return customName;
    }

    @JsonProperty("customName")
    public void setCustomName(String customName) {
        this.customName = customName;
    }

    /**
     * JSON output carries only the card type's id under "cardTypeId", while JSON input reads a
     * whole card type object under "cardTypeDepr".
     */
    @JsonProperty("cardTypeId")
    public String getCardTypeDeprId() {
        return cardType != null ? cardType.getId() : null;
    }

    @JsonIgnore
    public BssDeprecatedCardType_v2 getCardTypeDepr() {
        return cardType;
    }

    @JsonProperty("cardTypeDepr")
    public void setCardTypeDepr(BssDeprecatedCardType_v2 cardType) {
        this.cardType = cardType;
    }

    @JsonProperty("customFrontImage")
    public BssImage getCustomFrontImage() {
        return customFrontImage;
    }

    @JsonProperty("customFrontImage")
    public void setCustomFrontImage(BssImage customFrontImage) {
        this.customFrontImage = customFrontImage;
    }

    @JsonProperty("customBackImage")
    public BssImage getCustomBackImage() {
        return customBackImage;
    }

    @JsonProperty("customBackImage")
    public void setCustomBackImage(BssImage customBackImage) {
        this.customBackImage = customBackImage;
    }

    @JsonProperty("securityExtensionInfo")
    public String getSecurityExtensionInfo() {
        return securityExtensionInfo;
    }

    @JsonProperty("securityExtensionInfo")
    public void setSecurityExtensionInfo(String securityExtensionInfo) {
        this.securityExtensionInfo = securityExtensionInfo;
    }

    @JsonIgnore
    @Deprecated
    public String getCustomFrontImageIdDeprecated() {
        return customFrontImageIdDeprecated;
    }

    @JsonIgnore
    @Deprecated
    public String getCustomBackImageIdDeprecated() {
        return customBackImageIdDeprecated;
    }

    @JsonIgnore
    @Deprecated
    public void setCustomFrontImageIdDeprecated(String customFrontImageIdDeprecated) {
        this.customFrontImageIdDeprecated = customFrontImageIdDeprecated;
    }

    @JsonIgnore
    @Deprecated
    public void setCustomBackImageIdDeprecated(String customBackImageIdDeprecated) {
        this.customBackImageIdDeprecated = customBackImageIdDeprecated;
    }

    @JsonIgnore
    public BssBarcodeTypeEnum getBarcodeType() {
        return barcodeType;
    }

    @JsonIgnore
    public void setBarcodeType(BssBarcodeTypeEnum barcodeType) {
        this.barcodeType = barcodeType;
    }

    /**
     * Writes the enum's toString form. A null stays null, and the class-level NON_EMPTY rule then
     * leaves the property out.
     */
    @JsonProperty("barcodeType")
    protected String getBarcodeTypeServer() {
        return barcodeType == null ? null : barcodeType.toString();
    }

    @JsonProperty("barcodeType")
    protected void setBarcodeTypeServer(String barcodeType) {
        // A null or empty string keeps the current value. An unknown name such as "FOO" makes
        // valueOf throw, which is caught, so barcodeType also keeps its previous value.
        if (!TextUtils.isEmpty(barcodeType)) {
            try {
                this.barcodeType = Enum.valueOf(BssBarcodeTypeEnum.class, barcodeType);
            } catch (Exception exc) {
                // unknown enum value, ignore
            }
        }
    }

    @JsonProperty("barcodeNumber")
    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    @JsonProperty("barcodeNumber")
    public void setBarcodeNumber(String barcodeNumber) {
        this.barcodeNumber = barcodeNumber;
    }

    @JsonProperty("barcodeNumberScanned")
    public boolean getBarcodeNumberScanned() {
        return barcodeNumberScanned;
    }

    @JsonProperty("barcodeNumberScanned")
    public void setBarcodeNumberScanned(boolean barcodeNumberScanned) {
        this.barcodeNumberScanned = barcodeNumberScanned;
    }

    @JsonProperty("cardNumber")
    public String getCardNumber() {
        return cardNumber;
    }

    @JsonProperty("cardNumber")
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @JsonProperty("notes")
    public String getNotes() {
        return notes;
    }

    @JsonProperty("notes")
    public void setNotes(String notes) {
        this.notes = notes;
    }

    @JsonIgnore
    public int getOrderIndex() {
        return orderIndex;
    }

    @JsonIgnore
    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    @JsonIgnore
    public BssItemInfo[] getItemInfoList() {
        // Returns a new array so callers cannot replace entries in the stored one; the BssItemInfo
        // elements themselves are shared.
        if (itemInfoList != null) {
            BssItemInfo[] copy = new BssItemInfo[itemInfoList.length];
            System.arraycopy(itemInfoList, 0, copy, 0, itemInfoList.length);
            return copy;
        }

        // compatibility with old, deprecated BssCard format
        if (itemIds != null) {
            // convert id list to complete BssItemInfo[]
            String[] wids = itemIds.split(",");
            BssItemInfo[] result = new BssItemInfo[wids.length];
            for (int i = 0; i < wids.length; i++)
                result[i] = new BssItemInfo(wids[i], BssDateUtils.getCurrentDate());
            return result;
        }

        // even if there are no items, return empty array of BssItemInfo
        return new BssItemInfo[0];
    }

    /**
     * Counts the entries whose creation timestamp, parsed by BssDateUtils, is after now minus
     * maxRelevantAgeDays. With 7, only items created within the last seven days count. It reads
     * the itemInfoList field directly, so a card that holds only legacy itemIds yields 0.
     */
    public int getItemInfoListNewCount(int maxRelevantAgeDays) {
        if (this.itemInfoList != null) {
            int count = 0;
            Date latestRelevantDate = BssDateUtils.dateMinusDays(new Date(), maxRelevantAgeDays);
            for (BssItemInfo itemInfo : this.itemInfoList) {
                if (BssDateUtils.getDateFromString(itemInfo.getCreationTimestamp()).after(latestRelevantDate)) {
                    count++;
                }
            }

            return count;
        } else {
            return 0;
        }
    }

    @JsonIgnore
    public boolean isPreinstalled() {
        return preinstalled;
    }

    @JsonProperty("preinstalled")
    public void setPreinstalled(boolean preinstalled) {
        this.preinstalled = preinstalled;
    }

    @JsonIgnore
    @Deprecated /* for BssItemId[] compatibility, the ids are stored as csv */
    public void setItemIds(List<BssItemId> itemIds) {
        if (itemIds != null && !itemIds.isEmpty()) {
            this.itemIds = TextUtils.join(",", itemIds);
        } else {
            this.itemIds = null;
        }
    }

    public void setItemInfoList(BssItemInfo[] itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    /**
     * JSON input arrives as a list and is stored as an array; a null list clears the field.
     */
    @JsonProperty("itemInfoList")
    public void setItemInfo(List<BssItemInfo> itemInfoList) {
        if (itemInfoList != null) {
            this.itemInfoList = itemInfoList.toArray(new BssItemInfo[itemInfoList.size()]);
        } else {
            this.itemInfoList = null;
        }
    }

    /**
     * The JSON name "barcodeLastModified" differs from the field and column name
     * barcodeLastUpdated.
     */
    @JsonProperty("barcodeLastModified")
    public Date getBarcodeLastUpdated() {
        return barcodeLastUpdated;
    }

    @JsonProperty("barcodeLastModified")
    public void setBarcodeLastUpdated(Date barcodeLastUpdated) {
        this.barcodeLastUpdated = barcodeLastUpdated;
    }

    @JsonIgnore
    public BssBalance getBalance() {
        return balance;
    }

    @JsonIgnore
    public void setBalance(BssBalance balance) {
        this.balance = balance;
    }

    @JsonIgnore
    public Date getBalanceLastUpdated() {
        return balanceLastUpdated;
    }

    @JsonIgnore
    public void setBalanceLastUpdated(Date balanceLastUpdated) {
        this.balanceLastUpdated = balanceLastUpdated;
    }

    @JsonIgnore
    public String getDisplayName() {
        // The custom name wins unless it is null or empty; otherwise the card type's name is used,
        // and null is returned when there is no card type.
        return !TextUtils.isEmpty(customName) ? customName : (cardType == null ? null : cardType.getName());
    }

    @JsonIgnore
    public BssImage getDisplayFrontImage() {
        // The custom front image is used if set, otherwise the card type's front image, or null
        // without a type.
        return customFrontImage != null ? customFrontImage : (cardType == null ? null : cardType.getFrontImage());
    }

    @JsonIgnore
    public BssImage getDisplayBackImage() {
        return customBackImage != null ? customBackImage : (cardType == null ? null : cardType.getBackImage());
    }

    /**
     * True means the displayed front image, if any, comes from the card type.
     */
    @JsonIgnore
    public boolean isDefaultFrontImage() {
        return customFrontImage == null;
    }

    @JsonIgnore
    public boolean isDefaultBackImage() {
        return customBackImage == null;
    }

    @Override
    public int compareTo(BssCard another) {
        // Compares against a BssCard using a German collator on lowercased display names, with
        // null names treated as "", so cards with no name sort first.
        return Collator.getInstance(Locale.GERMAN)
                .compare(getDisplayName() != null ? getDisplayName().toLowerCase() : "",
                        another.getDisplayName() != null ? another.getDisplayName().toLowerCase() : "");
    }

    public boolean hasItems() {
        // getItemInfoList never returns null, so the length check is always safe, and legacy
        // itemIds also count.
        return getItemInfoList().length > 0;
    }

    @JsonIgnore
    public BssCardStatusEnum getStatus() {
        return status;
    }

    @JsonIgnore
    public void setStatus(BssCardStatusEnum status) {
        this.status = status;
    }

    @JsonProperty("status")
    protected String getStatusServer() {
        return status == null ? null : status.toString();
    }

    @JsonProperty("status")
    protected void setStatusServer(String status) {
        // Unlike the barcode type, an unrecognized status becomes UNKNOWN instead of keeping the
        // old value, and a missing status becomes ACTIVE.
        if (!TextUtils.isEmpty(status)) {
            try {
                this.status = Enum.valueOf(BssCardStatusEnum.class, status);
            } catch (Exception exc) {
                // unknown enum value, set UNKNOWN
                this.status = BssCardStatusEnum.UNKNOWN;
            }
        } else {
            // status was missing in json, assume the default status, ACTIVE
            this.status = BssCardStatusEnum.ACTIVE;
        }
    }

    @JsonProperty("deactivationMessage")
    public String getDeactivationMessage() {
        return deactivationMessage;
    }

    @JsonProperty("deactivationMessage")
    public void setDeactivationMessage(String deactivationMessage) {
        this.deactivationMessage = deactivationMessage;
    }

    public boolean equalsVF(BssCard oldCard) {
        // Any unseen items on oldCard, as counted by the database, make the result false. With
        // none, two null front images count as equal without checking names, and exactly one null
        // image means not equal. Otherwise the display names and front image ids must both match.
        if (0 == BssDatabase.getInstance().getNumberOfUnseenItems(oldCard)) {
            if (getDisplayFrontImage() == null && oldCard.getDisplayFrontImage() == null) {
                return true;
            } else if ((getDisplayFrontImage() != null && oldCard.getDisplayFrontImage() == null) ||
                    (getDisplayFrontImage() == null && oldCard.getDisplayFrontImage() != null)) {
                return false;
            } else {
                return stringsEqual(getDisplayName(), oldCard.getDisplayName()) && stringsEqual(getDisplayFrontImage().getId(), oldCard.getDisplayFrontImage().getId());
            }
        }

        return false;
    }

    private boolean stringsEqual(String string1, String string2) {
        // Null-safe equality: two nulls give true and one null gives false. For example, with null
        // and "x", the first bracket is (false || false), so the result is false.
        if (string1 != null && string2 != null) {
            return string1.equals(string2);
        } else return ((string1 != null || string2 == null) && (string1 == null || string2 != null));
    }

    public BssCard getNewBssCard(){
        // Fields are copied through this class's getters, so the fallback and conversion rules
        // above apply to the new card.
        BssCard newBssCard = new BssCard();

        ///only for compatibility reasons
        newBssCard.setId(this.getId());
        // A legacy front image id takes precedence. It is kept on the new card and also wrapped in
        // a new BssImage built from that id with 0 for the other two constructor arguments.
        if (this.getCustomFrontImageIdDeprecated() != null){
            newBssCard.setCustomFrontImageIdDeprecated(this.getCustomFrontImageIdDeprecated());
            newBssCard.setCustomFrontImage(new BssImage(this.getCustomFrontImageIdDeprecated(), 0, 0));
        }else if (this.getCustomFrontImage() != null){
            newBssCard.setCustomFrontImage(this.getCustomFrontImage());
        }
        // The back image follows the same precedence as the front image.
        if (this.getCustomBackImageIdDeprecated() != null) {
            newBssCard.setCustomBackImageIdDeprecated(this.getCustomBackImageIdDeprecated());
            newBssCard.setCustomBackImage(new BssImage(this.getCustomBackImageIdDeprecated(), 0, 0));
        }else if (this.getCustomBackImage() != null) {
            newBssCard.setCustomBackImage(this.getCustomBackImage());
        }
        newBssCard.setLastModifiedDate(this.getLastModifiedDate());
        newBssCard.setCustomName(this.getCustomName());
        // Converts the card type through its own getNewCardType.
        newBssCard.setCardType(this.getCardTypeDepr().getNewCardType());
        newBssCard.setSecurityExtensionInfo(this.getSecurityExtensionInfo());
        newBssCard.setBarcodeType(this.getBarcodeType());
        newBssCard.setBarcodeNumber(this.getBarcodeNumber());
        newBssCard.setBarcodeNumberScanned(this.getBarcodeNumberScanned());
        newBssCard.setCardNumber(this.getCardNumber());
        newBssCard.setNotes(this.getNotes());
        newBssCard.setOrderIndex(this.getOrderIndex());
        newBssCard.setBarcodeLastUpdated(this.getBarcodeLastUpdated());
        newBssCard.setBalance(this.getBalance());
        newBssCard.setBalanceLastUpdated(this.getBalanceLastUpdated());
        // Passes a copy of the array. When only legacy itemIds exist, the new card receives
        // entries stamped with the time of conversion.
        newBssCard.setItemInfoList(this.getItemInfoList());
        newBssCard.setPreinstalled(this.isPreinstalled());
        newBssCard.setStatus(this.getStatus());
        newBssCard.setDeactivationMessage(this.getDeactivationMessage());

        return newBssCard;
    }
}
