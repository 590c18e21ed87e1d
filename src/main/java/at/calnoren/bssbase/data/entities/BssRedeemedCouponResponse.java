package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Redeemed, for the {@link at.calnoren.bssbase.data.entities.BssItem} possible result
 * object. The needed data for redemption from a retailer.
 */

@SuppressWarnings("unused")
public final class BssRedeemedCouponResponse extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -1668140035353242691L;

  /**
   * the number representation of the barcode.
   */
  @SerializedName("barcodeNumber")
  private String barcodeNumber;

  /**
   * Barcode type enum value.
   */
  @SerializedName("barcodeType")
  private BssBarcodeTypeEnum barcodeType;

  /**
   * the optional base64 encoded image for the barcode
   */
  @SerializedName("base64EncodedImage")
  private String base64EncodedImage;

  /**
   * The optional description text part of the coupon.
   */
  @SerializedName("description")
  private String description;

  /**
   * The time when the coupon was redeemed.
   */
  @SerializedName("timestamp")
  private Date timestamp;

  /**
   * The redemption types of {@link BssRedemptionTypeEnum}.
   */
  @SerializedName("couponType")
  private BssRedemptionTypeEnum couponType;

  /**
   * The code information.
   */
  @SerializedName("customCode")
  private String customCode;

  /**
   * Phone number.
   */
  @SerializedName("phoneNumber")
  private String phoneNumber;

  /**
   * URL endpoint.
   */
  @SerializedName("url")
  private String url;

  /**
   * @return the url
   */
  public String getUrl() {
    return url;
  }

  /**
   * @return the barcodeNumber
   */
  public String getBarcodeNumber() {
    return barcodeNumber;
  }

  /**
   * @return the barcodeType
   */
  public BssBarcodeTypeEnum getBarcodeType() {
    // Null when the key is absent, and also when Gson meets a barcode type name the enum lacks.
    return barcodeType;
  }

  /**
   * @return the base64EncodedImage
   */
  public String getBase64EncodedImage() {
    // A base64 string, not image bytes; decode it before use. Null when the response carries no
    // image.
    return base64EncodedImage;
  }

  /**
   * @return the couponType of {@link BssRedemptionTypeEnum}.
   */
  public BssRedemptionTypeEnum getCouponType() {
    // Typed as BssRedemptionTypeEnum under the JSON key "couponType", not as
    // BssItemRedemptionTypeEnum; Gson turns a name the enum does not know into null.
    return couponType;
  }

  /**
   * @return the customCode
   */
  public String getCustomCode() {
    // Any of the code, phone number and URL fields may be null independently of the others.
    return this.customCode;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * @return the phoneNumber
   */
  public String getPhoneNumber() {
    return this.phoneNumber;
  }

  /**
   * @return the timestamp
   */
  public Date getTimestamp() {
    // Returns the held Date itself, so changes made to it alter this response.
    return timestamp;
  }

  /**
   * @param value The barcodeNumber to set.
   */
  public void setBarcodeNumber(final String value) {
    this.barcodeNumber = value;
  }

  /**
   * @param value The barcodeType to set.
   */
  public void setBarcodeType(final BssBarcodeTypeEnum value) {
    this.barcodeType = value;
  }

  /**
   * @param value The base64 encoded Bitmap to set.
   */
  public void setBase64EncodedImage(final String value) {
    this.base64EncodedImage = value;
  }

  /**
   * @param value The couponType of {@link BssRedemptionTypeEnum}.
   */
  public void setCouponType(final BssRedemptionTypeEnum value) {
    this.couponType = value;
  }
  /**
   * @param value The custom code to set.
   */
  public void setCustomCode(final String value) { this.customCode = value; }

  /**
   * @param value The description to set.
   */
  public void setDescription(final String value) {
    this.description = value;
  }

  /**
   * @param value The phoneNumber to set.
   */
  public void setPhoneNumber(final String value) {
    this.phoneNumber = value;
  }

  /**
   * @param value The timestamp to set.
   */
  public void setTimestamp(final Date value) {
    this.timestamp = value;
  }

  /**
   * @param value The url to set.
   */
  public void setUrl(final String value) {
    this.url = value;
  }

}
