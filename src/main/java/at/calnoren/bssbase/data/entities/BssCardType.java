/*
 * Describes one card type both as a JSON payload and as a row of the CardType table. Each field
 * has a Gson key and an ORMLite column, so a server response and a stored row share the same
 * object. Flags for creatable, requestable, editable and mandatory parts, card number visibility,
 * barcode, bonus and security extension settings are added to the id, type, name, front image,
 * retailer hints and keywords inherited from BssCatalogElementType. Those inherited columns end up
 * in this same table. Images, tags, the color scheme and the security extension description are
 * each packed into a single column by their own persister class.
 */
package at.calnoren.bssbase.data.entities;

import at.calnoren.bssbase.data.ormlite.persister.ColorSchemePersister;
import at.calnoren.bssbase.data.ormlite.persister.ImagePersister;
import at.calnoren.bssbase.data.ormlite.persister.SecurityExtensionDescriptionPersister;
import at.calnoren.bssbase.data.ormlite.persister.TagListPersister;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

/**
 * ORMLite takes the table name from this annotation. Renaming it points the class at a different
 * table, and rows already stored under CardType would no longer be found.
 */
@DatabaseTable(tableName = "CardType")
public final class BssCardType extends BssCatalogElementType
{
    /**
     * Java serialization compares this value when reading. Changing it makes previously serialized
     * BssCardType instances fail to load with an InvalidClassException.
     */
    public static final long serialVersionUID = 5623287421176465422L;

    /**
     * The Gson key and the column name match here and for most fields below. The exceptions are
     * the two image id fields, whose Java names differ from their columns.
     */
    @SerializedName("indexId")
    @DatabaseField(columnName = "indexId")
    private String indexId;

    /**
     * Primitive flags like this one stay false when the JSON omits the key and when a fresh
     * instance is built. An absent flag therefore reads as not creatable, not editable or not
     * mandatory.
     */
    @SerializedName("creatable")
    @DatabaseField(columnName = "creatable")
    private boolean creatable;

    @SerializedName("requestable")
    @DatabaseField(columnName = "requestable")
    private boolean requestable;

    /**
     * This field is reference-typed, so unlike the boolean flags it stays null when the JSON has
     * no cardNumberVisibility key.
     */
    @SerializedName("cardNumberVisibility")
    @DatabaseField(columnName = "cardNumberVisibility")
    private BssVisibility cardNumberVisibility;

    @SerializedName("nameEditable")
    @DatabaseField(columnName = "nameEditable")
    private boolean nameEditable;

    @SerializedName("frontImageEditable")
    @DatabaseField(columnName = "frontImageEditable")
    private boolean frontImageEditable;

    @SerializedName("frontImageMandatory")
    @DatabaseField(columnName = "frontImageMandatory")
    private boolean frontImageMandatory;

    /**
     * This is a plain string. The structured securityExtensionDescription further down is kept in
     * a separate column.
     */
    @SerializedName("securityExtension")
    @DatabaseField(columnName = "securityExtension")
    private String securityExtension;

    public String getSecurityExtension()
    {
        return securityExtension;
    }

    public void setSecurityExtension(String securityExtension)
    {
        this.securityExtension = securityExtension;
    }

    /** Image ids of the versions before images were stored whole; the image upgrade reads them. */
    @DatabaseField(columnName = "frontImageId")
    private String frontImageIdDeprecated;

    /**
     * This is the back-side counterpart of frontImageIdDeprecated and is stored in the backImageId
     * column. Only the database fills it here: it has no SerializedName, unlike backImage below.
     */
    @DatabaseField(columnName = "backImageId")
    private String backImageIdDeprecated;

    /**
     * ImagePersister writes the whole BssImage into the single backImage column. The front image
     * lives in the inherited frontImage column and is handled the same way.
     */
    @SerializedName("backImage")
    @DatabaseField(columnName = "backImage", persisterClass = ImagePersister.class)
    private BssImage backImage;

    @SerializedName("backImageEditable")
    @DatabaseField(columnName = "backImageEditable")
    private boolean backImageEditable;

    @SerializedName("backImageMandatory")
    @DatabaseField(columnName = "backImageMandatory")
    private boolean backImageMandatory;

    @SerializedName("cardNumberEditable")
    @DatabaseField(columnName = "cardNumberEditable")
    private boolean cardNumberEditable;

    @SerializedName("cardNumberMandatory")
    @DatabaseField(columnName = "cardNumberMandatory")
    private boolean cardNumberMandatory;

    @SerializedName("barcodeTypeEditable")
    @DatabaseField(columnName = "barcodeTypeEditable")
    private boolean barcodeTypeEditable;

    @SerializedName("barcodeNumberEditable")
    @DatabaseField(columnName = "barcodeNumberEditable")
    private boolean barcodeNumberEditable;

    @SerializedName("barcodeNumberMandatory")
    @DatabaseField(columnName = "barcodeNumberMandatory")
    private boolean barcodeNumberMandatory;

    /**
     * TagListPersister turns the whole list into one column value, so tags cannot be queried as
     * separate rows. The field stays null when the JSON carries no tags.
     */
    @SerializedName("tags")
    @DatabaseField(columnName = "tags", persisterClass = TagListPersister.class)
    private ArrayList<BssTag> tags;

    /**
     * ColorSchemePersister keeps the scheme in one column. getColorScheme returns this same
     * object, so changes made to it show up in this entity and in its next save.
     */
    @SerializedName("colorScheme")
    @DatabaseField(columnName = "colorScheme", persisterClass = ColorSchemePersister.class)
    private BssColorScheme colorScheme;

    @SerializedName("barcodeType")
    @DatabaseField(columnName = "barcodeType")
    private BssBarcodeTypeEnum barcodeType;

    /**
     * The key and column keep the privatraEnabled spelling as it stands, so any rename must change
     * both annotations together.
     */
    @SerializedName("privatraEnabled")
    @DatabaseField(columnName = "privatraEnabled")
    private boolean privatraEnabled;

    /**
     * Its getter is hasBonusProgram() rather than an is-prefixed name, while the setter keeps the
     * setHasBonusProgram form.
     */
    @SerializedName("hasBonusProgram")
    @DatabaseField(columnName = "hasBonusProgram")
    private boolean hasBonusProgram;

    @SerializedName("creationHint")
    @DatabaseField(columnName = "creationHint")
    private String creationHint;

    /**
     * This is the structured counterpart to the securityExtension string.
     * SecurityExtensionDescriptionPersister packs it into one column.
     */
    @SerializedName("securityExtensionDescription")
    @DatabaseField(columnName = "securityExtensionDescription", persisterClass = SecurityExtensionDescriptionPersister.class)
    private BssSecurityExtensionDescription securityExtensionDescription;

    @SerializedName("deletable")
    @DatabaseField(columnName = "deletable")
    private boolean deletable;

    @SerializedName("active")
    @DatabaseField(columnName = "active")
    private boolean active;

    @SerializedName("uniqueCardTypeAlreadyCreated")
    @DatabaseField(columnName = "uniqueCardTypeAlreadyCreated")
    private boolean uniqueCardTypeAlreadyCreated;

    public String getIndexId()
    {
        return indexId;
    }

    public void setIndexId(String indexId)
    {
        this.indexId = indexId;
    }

    public boolean isCreatable()
    {
        return creatable;
    }

    public void setCreatable(boolean creatable)
    {
        this.creatable = creatable;
    }

    public boolean isRequestable()
    {
        return requestable;
    }

    public void setRequestable(boolean requestable)
    {
        this.requestable = requestable;
    }

    public BssVisibility getCardNumberVisibility()
    {
        return cardNumberVisibility;
    }

    public void setCardNumberVisibility(BssVisibility cardNumberVisibility)
    {
        this.cardNumberVisibility = cardNumberVisibility;
    }

    public boolean isNameEditable()
    {
        return nameEditable;
    }

    public void setNameEditable(boolean nameEditable)
    {
        this.nameEditable = nameEditable;
    }

    public boolean isFrontImageEditable()
    {
        return frontImageEditable;
    }

    /**
     * These two id accessors sit among the front image flags. They expose only the raw ids from
     * the frontImageId and backImageId columns and never read or change frontImage or backImage.
     */
    public String getFrontImageIdDeprecated()
    {
        return frontImageIdDeprecated;
    }

    public void setFrontImageIdDeprecated(String frontImageIdDeprecated)
    {
        this.frontImageIdDeprecated = frontImageIdDeprecated;
    }

    public String getBackImageIdDeprecated()
    {
        return backImageIdDeprecated;
    }

    public void setBackImageIdDeprecated(String backImageIdDeprecated)
    {
        this.backImageIdDeprecated = backImageIdDeprecated;
    }

    public void setFrontImageEditable(boolean frontImageEditable)
    {
        this.frontImageEditable = frontImageEditable;
    }

    public boolean isFrontImageMandatory()
    {
        return frontImageMandatory;
    }

    public void setFrontImageMandatory(boolean frontImageMandatory)
    {
        this.frontImageMandatory = frontImageMandatory;
    }

    public BssImage getBackImage()
    {
        return backImage;
    }

    public void setBackImage(BssImage backImage)
    {
        this.backImage = backImage;
    }

    public boolean isBackImageEditable()
    {
        return backImageEditable;
    }

    public void setBackImageEditable(boolean backImageEditable)
    {
        this.backImageEditable = backImageEditable;
    }

    public boolean isBackImageMandatory()
    {
        return backImageMandatory;
    }

    public void setBackImageMandatory(boolean backImageMandatory)
    {
        this.backImageMandatory = backImageMandatory;
    }

    public boolean isCardNumberEditable()
    {
        return cardNumberEditable;
    }

    public void setCardNumberEditable(boolean cardNumberEditable)
    {
        this.cardNumberEditable = cardNumberEditable;
    }

    public boolean isCardNumberMandatory()
    {
        return cardNumberMandatory;
    }

    public void setCardNumberMandatory(boolean cardNumberMandatory)
    {
        this.cardNumberMandatory = cardNumberMandatory;
    }

    public boolean isBarcodeTypeEditable()
    {
        return barcodeTypeEditable;
    }

    public void setBarcodeTypeEditable(boolean barcodeTypeEditable)
    {
        this.barcodeTypeEditable = barcodeTypeEditable;
    }

    public boolean isBarcodeNumberEditable()
    {
        return barcodeNumberEditable;
    }

    public void setBarcodeNumberEditable(boolean barcodeNumberEditable)
    {
        this.barcodeNumberEditable = barcodeNumberEditable;
    }

    public boolean isBarcodeNumberMandatory()
    {
        return barcodeNumberMandatory;
    }

    public void setBarcodeNumberMandatory(boolean barcodeNumberMandatory)
    {
        this.barcodeNumberMandatory = barcodeNumberMandatory;
    }

    /**
     * Returns the stored list itself, so adding to it changes this entity. The result may be null
     * when no tags were loaded.
     */
    public ArrayList<BssTag> getTags()
    {
        return tags;
    }

    public void setTags(ArrayList<BssTag> tags)
    {
        this.tags = tags;
    }

    public BssColorScheme getColorScheme()
    {
        return colorScheme;
    }

    public void setColorScheme(BssColorScheme colorScheme)
    {
        this.colorScheme = colorScheme;
    }

    public BssBarcodeTypeEnum getBarcodeType()
    {
        return barcodeType;
    }

    public void setBarcodeType(BssBarcodeTypeEnum barcodeType)
    {
        this.barcodeType = barcodeType;
    }

    public boolean isPrivatraEnabled()
    {
        return privatraEnabled;
    }

    public void setPrivatraEnabled(boolean privatraEnabled)
    {
        this.privatraEnabled = privatraEnabled;
    }

    public boolean hasBonusProgram()
    {
        return hasBonusProgram;
    }

    public void setHasBonusProgram(boolean hasBonusProgram)
    {
        this.hasBonusProgram = hasBonusProgram;
    }

    public String getCreationHint()
    {
        return creationHint;
    }

    public void setCreationHint(String creationHint)
    {
        this.creationHint = creationHint;
    }

    public BssSecurityExtensionDescription getSecurityExtensionDescription()
    {
        return securityExtensionDescription;
    }

    public void setSecurityExtensionDescription(BssSecurityExtensionDescription securityExtensionDescription)
    {
        this.securityExtensionDescription = securityExtensionDescription;
    }

    public boolean isDeletable()
    {
        return deletable;
    }

    public void setDeletable(boolean deletable)
    {
        this.deletable = deletable;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isUniqueCardTypeAlreadyCreated()
    {
        return uniqueCardTypeAlreadyCreated;
    }

    public void setUniqueCardTypeAlreadyCreated(boolean uniqueCardTypeAlreadyCreated)
    {
        this.uniqueCardTypeAlreadyCreated = uniqueCardTypeAlreadyCreated;
    }
}
