/*
 * Stores one generated barcode for a card in the DynamicBarcode table through ORMLite, holding the
 * image bytes, the image id and URL, the barcode number and two dates. Jackson maps the image
 * metadata, dates and number, while the raw image bytes and the card id are database-only. The
 * card is referenced by a plain id string, not a foreign key.
 */
package at.calnoren.bssbase.data.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * stores the dynamically generated barcode (with images)
 */
@DatabaseTable(tableName = "DynamicBarcode")
public class BssDynamicBarcode extends BssJsonEntity implements Serializable {
    /**
     * ORMLite assigns this on insert, so it is 0 until the row is saved. It has a JSON getter but
     * no setter.
     */
    @DatabaseField(columnName = "genId", generatedId = true)
    private int genId;

    @DatabaseField(columnName = "imageUrl")
    private String imageUrl;

    @DatabaseField(columnName = "imageId")
    private String imageId;

    @DatabaseField(columnName = "validFrom")
    private Date validFrom;

    @DatabaseField(columnName = "validTo")
    private Date validTo;

    /**
     * Stored as a BLOB column and excluded from JSON.
     */
    @DatabaseField(columnName = "barcodeImage", dataType = DataType.BYTE_ARRAY)
    private byte[] barcodeImage;

    @DatabaseField(columnName = "cardId")
    private String cardId;

    @DatabaseField(columnName = "barcodeNumber")
    private String barcodeNumber;

    public BssDynamicBarcode() {
    }

    /**
     * Leaves imageUrl null and genId unset, so the database fills genId on insert.
     */
    public BssDynamicBarcode(String imageId, Date validFrom, Date validTo, byte[] barcodeImage, String cardId, String barcodeNumber) {
        this.imageId = imageId;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.barcodeImage = barcodeImage;
        this.cardId = cardId;
        this.barcodeNumber = barcodeNumber;
    }

    @JsonProperty("imageId")
    public String getImageId() {
        return imageId;
    }

    @JsonProperty("imageId")
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @JsonProperty("validFrom")
    public Date getValidFrom() {
        return validFrom;
    }

    @JsonProperty("validFrom")
    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    @JsonProperty("validTo")
    public Date getValidTo() {
        return validTo;
    }

    @JsonProperty("validTo")
    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    @JsonProperty("barcodeNumber")
    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    @JsonProperty("barcodeNumber")
    public void setBarcodeNumber(String barcodeNumber) {
        this.barcodeNumber = barcodeNumber;
    }

    @JsonProperty("imageUrl")
    public String getImageUrl() {
        return imageUrl;
    }

    @JsonProperty("imageUrl")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JsonIgnore
    public byte[] getBarcodeImage() {
        return barcodeImage;
    }

    @JsonIgnore
    public void setBarcodeImage(byte[] barcodeImage) {
        this.barcodeImage = barcodeImage;
    }

    @JsonIgnore
    public String getCardId() {
        return cardId;
    }

    @JsonIgnore
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @JsonProperty("genId")
    public int getGenId() {
        return genId;
    }
}
