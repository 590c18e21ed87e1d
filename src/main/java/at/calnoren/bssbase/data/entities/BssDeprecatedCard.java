/*
 * Holds one stored card as a row of the ORMLite table "Card" and also as a Jackson JSON object,
 * using the same private fields for both. Yes/no values are kept in nullable Integer columns. The
 * annotated accessors turn them into booleans through BssBooleanIntegerConverter, so the database
 * sees numbers and JSON sees flags. Article ids are stored as one comma-joined string but exposed
 * as a list of BssDeprecatedCardArticle. getNewCard reads the accessors to build a BssCard that
 * holds a BssCardType and BssRetailerHints. compareTo sorts cards by name.
 */
package at.calnoren.bssbase.data.entities;

import android.text.TextUtils;

import at.calnoren.bssbase.utils.BssDateUtils;
import at.calnoren.bssbase.utils.BssLogUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@DatabaseTable(tableName = "Card")
public class BssDeprecatedCard extends BssJsonEntity implements Serializable, Comparable<BssDeprecatedCard> {

    /**
     * Java serialization checks this value, so changing it makes instances serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = -2703213594661047382L;
    /**
     * Primary key of the table, so ORMLite finds and updates rows by it; getNewCard copies it
     * unchanged into the BssCard id.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "cardNumber")
    private String cardNumber;
    @DatabaseField(columnName = "cardTypeName")
    private String cardTypeName;

    @DatabaseField(columnName = "idCardType")
    private String idCardType;
    @DatabaseField(columnName = "idCardImage")
    private String idCardImage;
    @DatabaseField(columnName = "barcodeNumber")
    private String barcodeNumber;
    @DatabaseField(columnName = "expirationDate")
    private String expirationDate;
    /**
     * Flag columns are Integer, not boolean, so they stay null until a setter or the constructor
     * writes them; the accessors convert them to and from booleans.
     */
    @DatabaseField(columnName = "isNameEditable")
    private Integer isNameEditable;
    @DatabaseField(columnName = "isImageEditable")
    private Integer isImageEditable;
    @DatabaseField(columnName = "isBarcodeNumberEditable")
    private Integer isBarcodeNumberEditable;
    @DatabaseField(columnName = "isCardNumberEditable")
    private Integer isCardNumberEditable;

    @DatabaseField(columnName = "idOrder")
    private Integer idOrder;

    @DatabaseField(columnName = "facebookUrl")
    private String facebookUrl;
    @DatabaseField(columnName = "twitterUrl")
    private String twitterUrl;
    @DatabaseField(columnName = "idRetailer")
    private String idRetailer;
    @DatabaseField(columnName = "retailerName")
    private String retailerName;
    @DatabaseField(columnName = "idRetailerImage")
    private String idRetailerImage;

    // comma-separated list of article ids
    @DatabaseField(columnName = "articleIds")
    private String articleIds;

    /**
     * Passed on as the card type's creation hint in getNewCard.
     */
    @DatabaseField(columnName = "cardInfo")
    private String cardInfo;

    @DatabaseField(columnName = "isCardActive")
    private Integer isCardActive;
    @DatabaseField(columnName = "isCardEditable")
    private Integer isCardEditable;
    @DatabaseField(columnName = "isCardDeletable")
    private Integer isCardDeletable;

    private Date expiryDate;
    @DatabaseField(columnName = "barcodeTypeName")
    private String barcodeTypeName;
    @DatabaseField(columnName = "idDefaultCardImage")
    private String idDefaultCardImage;

    @DatabaseField(columnName = "isBarcodeTypeEditable")
    private Integer isBarcodeTypeEditable;

    @DatabaseField(columnName = "isBarcodeNumberMandatory")
    private Integer isBarcodeNumberMandatory;
    @DatabaseField(columnName = "isCardNumberMandatory")
    private Integer isCardNumberMandatory;
    @DatabaseField(columnName = "notes")
    private String notes;
    @DatabaseField(columnName = "idBarcodeType")
    private String idBarcodeType;
    @DatabaseField(columnName = "lastModifiedLocal")
    private String lastModifiedLocal;
    private String lastModified;
    @DatabaseField(columnName = "isImageMandatory")
    private Integer isImageMandatory;

    @DatabaseField(columnName = "idCustomCardImage")
    private String idCustomCardImage;

    /**
     * Unlike the other flags, this is a primitive boolean stored without the converter, so it
     * defaults to false rather than null.
     */
    @DatabaseField(columnName = "hasContact")
    private boolean hasContact;

    @DatabaseField(columnName = "hasStores")
    private Integer hasStores;

    @DatabaseField(columnName = "isBackImageMandatory")
    private Integer isBackImageMandatory;

    @DatabaseField(columnName = "isCustomCardImage")
    private Integer isCustomCardImage;
    @DatabaseField(columnName = "idBackImage")
    private String idBackImage;
    @DatabaseField(columnName = "isBackImageEditable")
    private Integer isBackImageEditable;
    @DatabaseField(columnName = "idDefaultBackImage")
    private String idDefaultBackImage;

    /**
     * The setter ignores null and the getter reads null as false, so an absent JSON value keeps
     * the earlier state.
     */
    @DatabaseField(columnName = "isBarcodeNumberScanned")
    private Integer isBarcodeNumberScanned;

    @DatabaseField(columnName = "isBarcodeWhispererEnabled")
    private Integer isBarcodeWhispererEnabled;

    @DatabaseField(columnName = "isRetailerLicensed")
    private Integer isRetailerLicensed;

    @DatabaseField(columnName = "hasAdvantages")
    private Integer hasAdvantages;

    @DatabaseField(columnName = "hasBonusProgram")
    private Integer hasBonusProgram;

    @DatabaseField(columnName = "isVeropayEnabled")
    private Integer isVeropayEnabled;

    /**
     * securityExtension goes to the card type and securityExtensionInfo to the card in getNewCard.
     */
    @DatabaseField(columnName = "securityExtension")
    private String securityExtension;

    @DatabaseField(columnName = "securityExtensionInfo")
    private String securityExtensionInfo;

    /**
     * ORMLite and Jackson build instances through this no-argument constructor and then fill the
     * fields, so it has to stay.
     */
    public BssDeprecatedCard() {

    }

    /**
     * Fills only the listed fields. The int flags are boxed into the Integer columns. Fields not
     * in the list, such as idDefaultCardImage, hasStores or cardTypeName, stay null or false.
     */
    public BssDeprecatedCard(String id, String name, String cardNumber, String idCardType, String idCardImage, String barcodeNumber, String expirationDate, int isNameEditable,
                             int isImageEditable, int isBarcodeNumberEditable, int isCardNumberEditable, int idOrder, String facebookUrl, String twitterUrl, String idRetailer,
                             String cardInfo, String retailerName, int isCardDeletable, int isCardEditable, int isCardActive, int isRetailerLicensed,
                             String idRetailerImage, int countNewItems, String barcodeTypeName, int isBarcodeTypeEditable, int isBarcodeNumberMandatory, int isCardNumberMandatory,
                             int isCustomCardImage, String notes, int hasBonusProgram, String idCustomCardImage, String idBarcodeType, String lastModifiedLocal, int isBarcodeNumberScanned) {
        this.id = id;
        this.name = name;
        this.cardNumber = cardNumber;
        this.idCardType = idCardType;
        this.idCardImage = idCardImage;
        this.barcodeNumber = barcodeNumber;
        // Assigns the string directly and not through setExpirationDate, so expiryDate is not
        // derived here and stays null.
        this.expirationDate = expirationDate;
        this.isNameEditable = isNameEditable;
        this.isImageEditable = isImageEditable;
        this.isBarcodeNumberEditable = isBarcodeNumberEditable;
        this.isCardNumberEditable = isCardNumberEditable;
        this.idOrder = idOrder;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.idRetailer = idRetailer;
        this.cardInfo = cardInfo;
        this.retailerName = retailerName;
        this.isCardDeletable = isCardDeletable;
        this.isCardEditable = isCardEditable;
        this.isCardActive = isCardActive;
        this.isRetailerLicensed = isRetailerLicensed;
        this.idRetailerImage = idRetailerImage;
        this.barcodeTypeName = barcodeTypeName;
        this.isBarcodeTypeEditable = isBarcodeTypeEditable;

        this.isBarcodeNumberMandatory = isBarcodeNumberMandatory;
        this.isCardNumberMandatory = isCardNumberMandatory;

        this.isCustomCardImage = isCustomCardImage;

        this.notes = notes;
        this.hasBonusProgram = hasBonusProgram;

        this.idCustomCardImage = idCustomCardImage;
        this.idBarcodeType = idBarcodeType;
        this.lastModifiedLocal = lastModifiedLocal;
        this.isBarcodeNumberScanned = isBarcodeNumberScanned;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("idCardImage")
    public String getIdCardImage() {
        return idCardImage;
    }

    @JsonProperty("idCardImage")
    public void setIdCardImage(String idCardImage) {
        this.idCardImage = idCardImage;
    }

    @JsonProperty("idDefaultCardImage")
    public String getIdDefaultCardImage() {
        return idDefaultCardImage;
    }

    @JsonProperty("idDefaultCardImage")
    public void setIdDefaultCardImage(String idDefaultCardImage) {
        this.idDefaultCardImage = idDefaultCardImage;
    }

    /**
     * Like every converted flag, the JSON side is boolean while the stored value is the Integer
     * field.
     */
    @JsonProperty("isImageMandatory")
    public boolean getIsImageMandatory() {
        return BssBooleanIntegerConverter.intToBool(isImageMandatory);
    }

    @JsonProperty("isImageMandatory")
    public void setIsImageMandatory(boolean isImageMandatory) {
        this.isImageMandatory = BssBooleanIntegerConverter.boolToInt(isImageMandatory);
    }

    @JsonProperty("idBackImage")
    public String getIdBackImage() {
        return idBackImage;
    }

    @JsonProperty("idBackImage")
    public void setIdBackImage(String idBackImage) {
        this.idBackImage = idBackImage;
    }

    @JsonProperty("idDefaultBackImage")
    public String getIdDefaultBackImage() {
        return idDefaultBackImage;
    }

    @JsonProperty("idDefaultBackImage")
    public void setIdDefaultBackImage(String idDefaultBackImage) {
        this.idDefaultBackImage = idDefaultBackImage;
    }

    @JsonProperty("isBackImageMandatory")
    public boolean getIsBackImageMandatory() {
        return BssBooleanIntegerConverter.intToBool(isBackImageMandatory);
    }

    @JsonProperty("isBackImageMandatory")
    public void setIsBackImageMandatory(boolean isBackImageMandatory) {
        this.isBackImageMandatory = BssBooleanIntegerConverter.boolToInt(isBackImageMandatory);
    }

    @JsonProperty("isBackImageEditable")
    public boolean getIsBackImageEditable() {
        return BssBooleanIntegerConverter.intToBool(isBackImageEditable);
    }

    @JsonProperty("isBackImageEditable")
    public void setIsBackImageEditable(boolean isBackImageEditable) {
        this.isBackImageEditable = BssBooleanIntegerConverter.boolToInt(isBackImageEditable);
    }

    @JsonProperty("idCardType")
    public String getIdCardType() {
        return idCardType;
    }

    @JsonProperty("idCardType")
    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    @JsonProperty("barcodeTypeName")
    public String getBarcodeTypeName() {
        return barcodeTypeName;
    }

    @JsonProperty("barcodeTypeName")
    public void setBarcodeTypeName(String barcodeTypeName) {
        this.barcodeTypeName = barcodeTypeName;
    }

    @JsonProperty("barcodeNumber")
    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    @JsonProperty("barcodeNumber")
    public void setBarcodeNumber(String barcodeNumber) {
        this.barcodeNumber = barcodeNumber;
    }

    @JsonProperty("cardNumber")
    public String getCardNumber() {
        return cardNumber;
    }

    @JsonProperty("cardNumber")
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @JsonProperty("expirationDate")
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * Keeps the raw string and also parses it into expiryDate, but only when it is non-null and
     * non-empty. A null or "" input therefore leaves any earlier expiryDate in place rather than
     * clearing it.
     */
    @JsonProperty("expirationDate")
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
        if (expirationDate != null && !expirationDate.equals(""))
            setExpiryDate(BssDateUtils.getDateFromString(expirationDate));
    }

    @JsonProperty("idRetailer")
    public String getIdRetailer() {
        return idRetailer;
    }

    @JsonProperty("idRetailer")
    public void setIdRetailer(String idRetailer) {
        this.idRetailer = idRetailer;
    }

    /**
     * Replaces a null name with "" and stores it, so this getter changes state and JSON output
     * shows "" instead of null.
     */
    @JsonProperty("retailerName")
    public String getRetailerName() {
        if (this.retailerName == null)
            this.retailerName = "";
        return retailerName;
    }

    @JsonProperty("retailerName")
    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    @JsonProperty("idRetailerImage")
    public String getIdRetailerImage() {
        return idRetailerImage;
    }

    @JsonProperty("idRetailerImage")
    public void setIdRetailerImage(String idRetailerImage) {
        this.idRetailerImage = idRetailerImage;
    }

    @JsonProperty("facebookUrl")
    public String getFacebookUrl() {
        return facebookUrl;
    }

    @JsonProperty("facebookUrl")
    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    @JsonProperty("twitterUrl")
    public String getTwitterUrl() {
        return twitterUrl;
    }

    @JsonProperty("twitterUrl")
    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    @JsonProperty("cardInfo")
    public String getCardInfo() {
        return cardInfo;
    }

    @JsonProperty("cardInfo")
    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * Unlike the primitive boolean accessors above, these flags use boxed Boolean in their
     * signatures.
     */
    @JsonProperty("isCardActive")
    public Boolean getIsCardActive() {
        return BssBooleanIntegerConverter.intToBool(isCardActive);
    }

    @JsonProperty("isCardActive")
    public void setIsCardActive(Boolean isCardActive) {
        this.isCardActive = BssBooleanIntegerConverter.boolToInt(isCardActive);
    }

    @JsonProperty("isCardEditable")
    public Boolean getIsCardEditable() {
        return BssBooleanIntegerConverter.intToBool(isCardEditable);
    }

    @JsonProperty("isCardEditable")
    public void setIsCardEditable(Boolean isCardEditable) {
        this.isCardEditable = BssBooleanIntegerConverter.boolToInt(isCardEditable);
    }

    @JsonProperty("isCardDeletable")
    public Boolean getIsCardDeletable() {
        return BssBooleanIntegerConverter.intToBool(isCardDeletable);
    }

    @JsonProperty("isCardDeletable")
    public void setIsCardDeletable(Boolean isCardDeletable) {
        this.isCardDeletable = BssBooleanIntegerConverter.boolToInt(isCardDeletable);
    }

    @JsonProperty("isNameEditable")
    public Boolean getIsNameEditable() {
        return BssBooleanIntegerConverter.intToBool(isNameEditable);
    }

    @JsonProperty("isNameEditable")
    public void setIsNameEditable(Boolean isNameEditable) {
        this.isNameEditable = BssBooleanIntegerConverter.boolToInt(isNameEditable);
    }

    @JsonProperty("isImageEditable")
    public Boolean getIsImageEditable() {
        return BssBooleanIntegerConverter.intToBool(isImageEditable);
    }

    @JsonProperty("isImageEditable")
    public void setIsImageEditable(Boolean isImageEditable) {
        this.isImageEditable = BssBooleanIntegerConverter.boolToInt(isImageEditable);
    }

    @JsonProperty("isBarcodeNumberEditable")
    public Boolean getIsBarcodeNumberEditable() {
        return BssBooleanIntegerConverter.intToBool(isBarcodeNumberEditable);
    }

    @JsonProperty("isBarcodeNumberEditable")
    public void setIsBarcodeNumberEditable(Boolean isBarcodeNumberEditable) {
        this.isBarcodeNumberEditable = BssBooleanIntegerConverter.boolToInt(isBarcodeNumberEditable);
    }

    @JsonProperty("isBarcodeTypeEditable")
    public Boolean getIsBarcodeTypeEditable() {
        return BssBooleanIntegerConverter.intToBool(isBarcodeTypeEditable);
    }

    @JsonProperty("isBarcodeTypeEditable")
    public void setIsBarcodeTypeEditable(Boolean isBarcodeTypeEditable) {
        this.isBarcodeTypeEditable = BssBooleanIntegerConverter.boolToInt(isBarcodeTypeEditable);
    }

    @JsonProperty("isCardNumberEditable")
    public Boolean getIsCardNumberEditable() {
        return BssBooleanIntegerConverter.intToBool(isCardNumberEditable);
    }

    @JsonProperty("isCardNumberEditable")
    public void setIsCardNumberEditable(Boolean isCardNumberEditable) {
        this.isCardNumberEditable = BssBooleanIntegerConverter.boolToInt(isCardNumberEditable);
    }

    @JsonProperty("isBarcodeNumberMandatory")
    public Boolean getIsBarcodeNumberMandatory() {
        return BssBooleanIntegerConverter.intToBool(isBarcodeNumberMandatory);
    }

    @JsonProperty("isBarcodeNumberMandatory")
    public void setIsBarcodeNumberMandatory(Boolean isBarcodeNumberMandatory) {
        this.isBarcodeNumberMandatory = BssBooleanIntegerConverter.boolToInt(isBarcodeNumberMandatory);
    }

    @JsonProperty("isCardNumberMandatory")
    public Boolean getIsCardNumberMandatory() {
        return BssBooleanIntegerConverter.intToBool(isCardNumberMandatory);
    }

    @JsonProperty("isCardNumberMandatory")
    public void setIsCardNumberMandatory(Boolean isCardNumberMandatory) {
        this.isCardNumberMandatory = BssBooleanIntegerConverter.boolToInt(isCardNumberMandatory);
    }

    @JsonProperty("notes")
    public String getNotes() {
        return notes;
    }

    @JsonProperty("notes")
    public void setNotes(String notes) {
        this.notes = notes;
    }

    @JsonProperty("hasBonusProgram")
    public Boolean getHasBonusProgram() {
        return BssBooleanIntegerConverter.intToBool(hasBonusProgram);
    }

    /**
     * Has no annotation, but Jackson's setter naming links it to the same hasBonusProgram property
     * as the annotated getter.
     */
    public void setHasBonusProgram(Boolean hasBonusProgram) {
        this.hasBonusProgram = BssBooleanIntegerConverter.boolToInt(hasBonusProgram);
    }

    /**
     * The barcode type id is kept only in the database; both accessors are excluded from JSON.
     */
    @JsonIgnore
    public void setIdBarcodeType(String idBarcodeType) {
        this.idBarcodeType = idBarcodeType;
    }

    @JsonIgnore
    public String getIdBarcodeType() {
        return idBarcodeType;
    }

    @JsonIgnore
    public void setLastModifiedLocal(String lastModifiedLocal) {
        this.lastModifiedLocal = lastModifiedLocal;
    }

    @JsonIgnore
    public String getLastModifiedLocal() {
        return lastModifiedLocal;
    }

    /**
     * Excluded from JSON output; the value only comes in through setLastModified.
     */
    @JsonIgnore
    public String getLastModified() {
        return lastModified;
    }

    @JsonProperty("lastModified")
    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    @JsonIgnore
    public Integer getIdOrder() {
        return idOrder;
    }

    @JsonIgnore
    public void setIdOrder(Integer idOrder) {
        this.idOrder = idOrder;
    }

    /**
     * A null argument is ignored, so the stored value is never set to null from here.
     */
    @JsonProperty("isBarcodeNumberScanned")
    public void setIsBarcodeNumberScanned(Boolean isScanned) {
        if (isScanned != null)
            this.isBarcodeNumberScanned = BssBooleanIntegerConverter.boolToInt(isScanned);
    }

    @JsonProperty("isBarcodeNumberScanned")
    public Boolean getIsBarcodeNumberScanned() {
        // Checks for null before converting, so a card whose flag was never set reports false.
        return this.isBarcodeNumberScanned != null && BssBooleanIntegerConverter.intToBool(this.isBarcodeNumberScanned);
    }

    @JsonProperty("hasAdvantages")
    public boolean getHasAdvantages() {
        return BssBooleanIntegerConverter.intToBool(hasAdvantages);
    }

    @JsonProperty("hasAdvantages")
    public void setHasAdvantages(boolean hasAdvantages) {
        this.hasAdvantages = BssBooleanIntegerConverter.boolToInt(hasAdvantages);
    }

    /**
     * Excluded from JSON; the value is normally derived by setExpirationDate.
     */
    @JsonIgnore
    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    @JsonIgnore
    public Date getExpiryDate() {
        return expiryDate;
    }

    /**
     * The parameter is named idCardImage, but it writes the custom-image field, which
     * isDefaultCardImage checks.
     */
    @JsonIgnore
    public void setIdCustomCardImage(String idCardImage) {
        this.idCustomCardImage = idCardImage;
    }

    @JsonIgnore
    public String getIdCustomCardImage() {
        return idCustomCardImage;
    }

    @JsonIgnore
    public boolean isUnknownBarcodeType() {
        // Compares without regard to case against the text of the Unknown constant; a null type
        // name gives false.
        return getBarcodeTypeName() != null && getBarcodeTypeName().equalsIgnoreCase(BssDeprecatedBarcodeTypeEnum.Unknown.toString());
    }

    @JsonIgnore
    public boolean isDefaultCardImage() {
        // True when all three ids are null, or when there is no custom image and the card image
        // equals the default. Example: custom null, card "a", default "a" gives true; card "b"
        // gives false; any custom id gives false.
        return imagesMatch(this.idCustomCardImage, this.idCardImage, this.idDefaultCardImage);
    }

    @JsonIgnore
    public boolean isDefaultBackImage() {
        // Back images have no custom-id field, so null is passed and only the back image and its
        // default are compared.
        return imagesMatch(null, this.idBackImage, this.idDefaultBackImage);
    }

    @JsonProperty("hasStores")
    public boolean getHasStores() {
        return BssBooleanIntegerConverter.intToBool(hasStores);
    }

    @JsonProperty("hasStores")
    public void setHasStores(boolean hasStores) {
        this.hasStores = BssBooleanIntegerConverter.boolToInt(hasStores);
    }

    /**
     * The JSON name veroPayEnabled differs from the column isVeropayEnabled; getNewCard passes
     * this flag to setPrivatraEnabled.
     */
    @JsonProperty("veroPayEnabled")
    public boolean isVeroPayEnabled() {
        return BssBooleanIntegerConverter.intToBool(this.isVeropayEnabled);
    }

    @JsonProperty("veroPayEnabled")
    public void setVeroPayEnabled(boolean veroPayEnabled) {
        this.isVeropayEnabled = BssBooleanIntegerConverter.boolToInt(veroPayEnabled);
    }

    /**
     * Builds a new list on each call, so changes to the result are not written back. Example:
     * "a,,b" gives two articles, because the empty middle entry is skipped and split already drops
     * trailing empty entries. A null field gives an empty list.
     */
    @JsonProperty("articleIds")
    public List<BssDeprecatedCardArticle> getArticleIds() {
        List<BssDeprecatedCardArticle> articles = new ArrayList<>();
        if (this.articleIds != null) {
            String[] ids = this.articleIds.split(",");
            for (String id : ids) {
                if (!TextUtils.isEmpty(id)) {
                    articles.add(new BssDeprecatedCardArticle(id));
                }
            }
        }
        return articles;
    }

    /**
     * Joins the ids with commas and no trailing comma, so [x, y] is stored as "x,y". A null or
     * empty list stores "" rather than null, and getArticleIds reads both as an empty list.
     */
    @JsonProperty("articleIds")
    public void setArticleIds(List<BssDeprecatedCardArticle> ids) {
        StringBuilder articleIds = new StringBuilder();
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                articleIds.append(ids.get(i).getId());
                if (i < ids.size() - 1) {
                    articleIds.append(",");
                }
            }
        }
        this.articleIds = articleIds.toString();
    }

    @JsonProperty("securityExtensionInfo")
    public String getSecurityExtensionInfo() {
        return securityExtensionInfo;
    }

    @JsonProperty("securityExtensionInfo")
    public void setSecurityExtensionInfo(String mSecurityExtensionInfo) {
        this.securityExtensionInfo = mSecurityExtensionInfo;
    }

    @JsonProperty("securityExtension")
    public String getSecurityExtension() {
        return securityExtension;
    }

    @JsonProperty("securityExtension")
    public void setSecurityExtension(String mSecurityExtension) {
        this.securityExtension = mSecurityExtension;
    }

    /**
     * Shared by both image checks. It treats "nothing set anywhere" as default, and also "no
     * custom image and the image equals a non-null default".
     */
    private boolean imagesMatch(String idCustomImage, String idImage, String idDefaultImage) {
        return (idCustomImage == null && idDefaultImage == null && idImage == null)
                || ((idCustomImage == null && idDefaultImage != null && idImage != null && idDefaultImage.equals(idImage)));
    }

    /**
     * The JSON name drops the "is" prefix that the column name has.
     */
    @JsonProperty("barcodeWhispererEnabled")
    public boolean isBarcodeWhispererEnabled() {
        return BssBooleanIntegerConverter.intToBool(isBarcodeWhispererEnabled);
    }

    @JsonProperty("barcodeWhispererEnabled")
    public void setBarcodeWhispererEnabled(boolean isBarcodeWhispererEnabled) {
        this.isBarcodeWhispererEnabled = BssBooleanIntegerConverter.boolToInt(isBarcodeWhispererEnabled);
    }

    // BEGIN PUBLIC METHODS

    public boolean hasOffers() {
        // True when at least one non-empty article id is stored. Any exception from parsing is
        // swallowed and reported as false.
        try {
            return getArticleIds().size() > 0;
        } catch (Exception ignore) {
        }
        return false;
    }

    @JsonProperty("hasContact")
    public boolean hasContact() {
        return hasContact;
    }

    @JsonProperty("hasContact")
    public void setHasContact(boolean hasContact) {
        this.hasContact = hasContact;
    }

    /**
     * Set by neither constructor nor JSON, so it stays null unless setCardTypeName is called.
     */
    @JsonIgnore
    public String getCardTypeName() {
        return cardTypeName;
    }

    @JsonIgnore
    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }
    // END PUBLIC METHODS

    @Override
    public int compareTo(BssDeprecatedCard another) {
        // Compares lowercased names with a German collator, which orders umlauts and accents by
        // that locale's rules rather than by plain character codes. A null name on either card
        // throws NullPointerException.
        Collator collator = Collator.getInstance(Locale.GERMAN);
        return collator.compare(this.name.toLowerCase(), another.getName().toLowerCase());
    }

    // BEGIN MAPPING

    public BssCard getNewCard() {
        // The retailer hints carry the contact, stores and retailer id flags to the card type.
        BssRetailerHints hints = new BssRetailerHints();
        hints.setHasContact(hasContact);
        hints.setHasStores(getHasStores());
        hints.setRetailerId(getIdRetailer());

        BssCardType cardType = new BssCardType();
        cardType.setRetailerHints(hints);
        // The card's own name is used both as the card type name here and as the card's custom
        // name below.
        cardType.setName(getName());
        cardType.setNameEditable(getIsNameEditable());
        cardType.setId(getIdCardType());
        cardType.setActive(getIsCardActive());
        cardType.setBackImageEditable(getIsBackImageEditable());
        // The card type always gets the default image ids, which may be null; a card's own images
        // are attached separately below.
        cardType.setBackImage(new BssImage(getIdDefaultBackImage()));
        cardType.setBackImageMandatory(getIsBackImageMandatory());
        cardType.setBarcodeNumberEditable(getIsBarcodeNumberEditable());
        cardType.setBarcodeNumberMandatory(getIsBarcodeNumberMandatory());
        // Any exception in the lookup chain from display name to the new barcode enum is logged,
        // and the card type falls back to UNKNOWN.
        try {
            cardType.setBarcodeType(BssDeprecatedBarcodeTypeEnum.fromDisplayName(getBarcodeTypeName()).getNewBarcodeTypeEnum());
        } catch (Exception ex) {
            BssLogUtils.logException(ex, true);
            cardType.setBarcodeType(BssBarcodeTypeEnum.UNKNOWN);
        }
        // The card type's Privatra flag is taken from the veroPayEnabled value.
        cardType.setPrivatraEnabled(isVeroPayEnabled());
        cardType.setCardNumberEditable(getIsCardNumberEditable());
        cardType.setCardNumberMandatory(getIsCardNumberMandatory());
        cardType.setCreationHint(getCardInfo());
        cardType.setBarcodeTypeEditable(getIsBarcodeTypeEditable());
        cardType.setDeletable(getIsCardDeletable());
        cardType.setHasBonusProgram(getHasBonusProgram());
        cardType.setFrontImageEditable(getIsImageEditable());
        cardType.setFrontImage(new BssImage(getIdDefaultCardImage()));
        cardType.setFrontImageMandatory(getIsImageMandatory());
        cardType.setSecurityExtension(getSecurityExtension());

        BssCard card = new BssCard();
        // Uses the JSON-only lastModified, not the persisted lastModifiedLocal, so a card loaded
        // only from the database passes null here.
        card.setLastModifiedDate(getLastModified());
        card.setCardType(cardType);
        card.setBarcodeNumberScanned(getIsBarcodeNumberScanned());
        card.setBarcodeNumber(getBarcodeNumber());
        card.setCustomName(getName());
        // A custom front image is set only when the card image is non-null and differs from the
        // default. Example: card "a" and default "a" give null; card "b" and default "a" give an
        // image for "b".
        card.setCustomFrontImage(getIdCardImage() != null && !getIdCardImage().equals(getIdDefaultCardImage()) ? new BssImage(getIdCardImage()) : null);
        card.setId(getId());
        try {
            // Repeats the lookup for the card itself. A failure is ignored, so the card's barcode
            // type is left unset instead of falling back to UNKNOWN as the card type does.
            card.setBarcodeType(BssDeprecatedBarcodeTypeEnum.fromDisplayName(getBarcodeTypeName()).getNewBarcodeTypeEnum());
        } catch (Exception ignored) {
        }
        card.setCardNumber(getCardNumber());
        // Same rule as the front image: the back image counts as custom only when it is set and
        // differs from the default back image.
        card.setCustomBackImage(getIdBackImage() != null && !getIdBackImage().equals(getIdDefaultBackImage()) ? new BssImage(getIdBackImage()) : null);
        card.setNotes(getNotes());

        // Any exception while passing idOrder sets the order index to 0 instead.
        try {
            card.setOrderIndex(getIdOrder());
        } catch (Exception ex) {
            card.setOrderIndex(0);
        }

        card.setSecurityExtensionInfo(getSecurityExtensionInfo());

        // Makes one BssItemId for each non-empty stored article id, in stored order, reusing the
        // parsing in getArticleIds.
        List<BssItemId> itemIds = new ArrayList<>();
        for (BssDeprecatedCardArticle itemId : getArticleIds()) {
            itemIds.add(new BssItemId(itemId.getId()));
        }

        card.setItemIds(itemIds);

        return card;
    }

    // END MAPPING

}
