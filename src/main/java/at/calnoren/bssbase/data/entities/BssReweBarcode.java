package at.calnoren.bssbase.data.entities;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Entity for a dynamic barcode to be stored locally
 */
@DatabaseTable(tableName = "ReweBarcode")
@Deprecated
public class BssReweBarcode extends BssJsonEntity {

    /**
     * imageId is the primary key, so each image id maps to exactly one stored barcode row.
     */
    @DatabaseField(columnName = "imageId", id = true)
    private String imageId;

    /**
     * Neither the constructor nor the setters check that validFrom lies before validTo, and either
     * one may be null.
     */
    @DatabaseField(columnName = "validFrom")
    private Date validFrom;

    @DatabaseField(columnName = "validTo")
    private Date validTo;

    @DatabaseField(columnName = "barcodeImage", dataType = DataType.BYTE_ARRAY)
    private byte[] barcodeImage;

    @DatabaseField(columnName = "cardId")
    private String cardId;

    @DatabaseField(columnName = "barcodeNumber")
    private String barcodeNumber;

    /**
     * ORMLite needs this no-argument constructor to create instances when it reads rows.
     */
    public BssReweBarcode() {
    }

    /**
     * The barcodeImage array is stored by reference as given, so the caller's array and this
     * entity share the same bytes.
     */
    public BssReweBarcode(String imageId, Date validFrom, Date validTo, byte[] barcodeImage, String cardId, String barcodeNumber) {
        this.imageId = imageId;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.barcodeImage = barcodeImage;
        this.cardId = cardId;
        this.barcodeNumber = barcodeNumber;
    }

    /**
     * Returns the corresponding value from the database
     *
     * @return identifier of this image
     */
    @JsonProperty(value = "imageId")
    public String getImageId() {
        return imageId;
    }

    /**
     * Sets the corresponding value
     *
     * @param imageId identifier of this image
     */
    @JsonProperty(value = "imageId")
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Returns the corresponding value from the database
     *
     * @return valid from
     */
    @JsonProperty(value = "validFrom")
    public Date getValidFrom() {
        return validFrom;
    }

    /**
     * Sets the corresponding value
     *
     * @param validFrom valid from
     */
    @JsonProperty(value = "validFrom")
    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * Returns the corresponding value from the database
     *
     * @return valid to
     */
    @JsonProperty(value = "validTo")
    public Date getValidTo() {
        return validTo;
    }

    /**
     * Sets the corresponding value
     *
     * @param validTo valid to
     */
    @JsonProperty(value = "validTo")
    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    /**
     * Returns the corresponding value
     *
     * @return barcode number
     */
    @JsonProperty(value = "barcodeNumber")
    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    /**
     * Sets the corresponding value
     *
     * @param barcodeNumber actual barcode number
     */
    @JsonProperty(value = "barcodeNumber")
    public void setBarcodeNumber(String barcodeNumber) {
        this.barcodeNumber = barcodeNumber;
    }

    /**
     * Returns the corresponding value from the database
     *
     * @return byte array of the actual barcode image
     */
    public byte[] getBarcodeImage() {
        // Returns the stored array itself, not a copy, so changes made to it alter this entity.
        return barcodeImage;
    }

    /**
     * Sets the corresponding value
     *
     * @param barcodeImage byte array of the actual barcode image
     */
    public void setBarcodeImage(byte[] barcodeImage) {
        this.barcodeImage = barcodeImage;
    }

    /**
     * Returns the corresponding value from the database
     *
     * @return card identifier
     */
    public String getCardId() {
        return cardId;
    }

    /**
     * Sets the corresponding value
     *
     * @param cardId card identifier
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Returns the dynamic barcode of the card that is of the format BssDynamicBarcode
     *
     * @return dynamic barcode with actual data
     */
    public BssDynamicBarcode getDynamicBarcode() {
        // Builds a new BssDynamicBarcode on every call from the current field values. They are
        // passed in the order imageId, validFrom, validTo, barcodeImage, cardId, barcodeNumber.
        return new BssDynamicBarcode(getImageId(), getValidFrom(), getValidTo(), getBarcodeImage(), getCardId(), getBarcodeNumber());
    }
}
