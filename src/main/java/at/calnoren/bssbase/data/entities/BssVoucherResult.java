package at.calnoren.bssbase.data.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Class representing the result of a voucher, mostly contains barcode information
 */
public class BssVoucherResult extends BssJsonEntity implements Serializable {

    private Date timestamp;
    private String description;
    private String customCode;
    private String barcodeNumber;
    private BssBarcodeTypeEnum barcodeType;
    /**
     * The image arrives as a base64 string, and this class does no decoding.
     */
    private String base64EncodedImage;

    /**
     * Returns the corresponding value
     *
     * @return timestamp of the voucher result
     */
    @JsonProperty(value = "timestamp")
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the corresponding value
     *
     * @param timestamp timestamp of the voucher result
     */
    @JsonProperty(value = "timestamp")
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the corresponding value
     *
     * @return voucher description
     */
    @JsonProperty(value = "description")
    public String getDescription() {
        return description;
    }

    /**
     * Sets the corresponding value
     *
     * @param description voucher description
     */
    @JsonProperty(value = "description")
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the corresponding value
     *
     * @return custom code
     */
    @JsonProperty(value = "customCode")
    public String getCustomCode() {
        return customCode;
    }

    /**
     * Sets the corresponding value
     *
     * @param customCode custom code
     */
    @JsonProperty(value = "customCode")
    public void setCustomCode(String customCode) {
        this.customCode = customCode;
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
     * @param barcodeNumber barcode number
     */
    @JsonProperty(value = "barcodeNumber")
    public void setBarcodeNumber(String barcodeNumber) {
        this.barcodeNumber = barcodeNumber;
    }

    /**
     * Returns the corresponding value (ignored by Jackson)
     *
     * @return Returns the type of the barcode (Here the object directly)
     */
    @JsonIgnore
    public BssBarcodeTypeEnum getBarcodeType() {
        // Returns null when the server sent no barcode type, or one that matches no constant.
        return barcodeType;
    }

    /**
     * Sets the corresponding value (ignored by Jackson)
     *
     * @param barcodeType Sets the type of the barcode (Here the object directly)
     */
    @JsonIgnore
    public void setBarcodeType(BssBarcodeTypeEnum barcodeType) {
        // This setter is for use from code only. JSON input reaches the field through
        // setBarcodeTypeServer.
        this.barcodeType = barcodeType;
    }

    /**
     * Sets the corresponding value for Jackson from the server value
     *
     * @param barcodeType Sets the type of the barcode (Here the name of the enum constant)
     */
    @JsonProperty(value = "barcodeType")
    protected void setBarcodeTypeServer(String barcodeType) {
        // Enum.valueOf matches the constant name exactly, including case. A null name throws
        // NullPointerException and an unknown name throws IllegalArgumentException, and both end
        // in the catch below.
        try {
            // On a newly deserialized object the previous value is null, so a failed lookup leaves
            // barcodeType null.
            this.barcodeType = Enum.valueOf(BssBarcodeTypeEnum.class, barcodeType);
        } catch(Exception e) {
            // Ignored: unknown or missing barcode type keeps the previous value
        }
    }

    /**
     * Returns the corresponding value
     *
     * @return base64 encoded barcode image
     */
    @JsonProperty(value = "base64EncodedImage")
    public String getBase64EncodedImage() {
        return base64EncodedImage;
    }

    /**
     * Sets the corresponding value
     *
     * @param base64EncodedImage base64 encoded barcode image
     */
    @JsonProperty(value = "base64EncodedImage")
    public void setBase64EncodedImage(String base64EncodedImage) {
        this.base64EncodedImage = base64EncodedImage;
    }
}
