package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Loyalty promotion.
 */

@SuppressWarnings("unused")
public final class BssLoyaltyPromotion extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -2526227693607304452L;

  /**
   * Promotion caption
   */
  @SerializedName("caption")
  private String caption;

  /**
   * Promotion condition text.
   */
  @SerializedName("conditionText")
  private String conditionText;

  /**
   * Promotion short condition text.
   */
  @SerializedName("conditionTextShort")
  private String conditionTextShort;

  /**
   * Promotion description
   */
  @SerializedName("description")
  private String description;

  /**
   * Promotion expiration date
   */
  @SerializedName("expires")
  private Date expires;

  /**
   * Promotion id
   */
  @SerializedName("id")
  private String promotionId;

  /**
   * Promotion image URL
   */
  @SerializedName("imageUrl")
  private String imageUrl;

  /**
   * Promotion logo URL
   */
  @SerializedName("logoUrl")
  private String logoUrl;

  /**
   * Promotion partner id
   */
  @SerializedName("partnerId")
  private String partnerId;

  /**
   * Promotion partner name
   */
  @SerializedName("partnerName")
  private String partnerName;

  /**
   * Promotion partner URL
   */
  @SerializedName("partnerUrl")
  private String partnerUrl;

  /**
   * Promotion title
   */
  @SerializedName("title")
  private String title;

  /**
   * Promotion coupon represented by {@link BssLoyaltyCouponCode}
   */
  @SerializedName("code")
  private BssLoyaltyCouponCode code;

  /**
   * @return the caption
   */
  public String getCaption() {
    return caption;
  }

  /**
   * @return the code
   */
  public BssLoyaltyCouponCode getCode() {
    // Null when the JSON has no "code"; the coupon's value and type live in that nested object.
    return code;
  }

  /**
   * @return the conditionText
   */
  public String getConditionText() {
    return conditionText;
  }

  /**
   * @return the conditionTextShort
   */
  public String getConditionTextShort() {
    return conditionTextShort;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * @return the expires
   */
  public Date getExpires() {
    // Returns the held Date itself; Date is mutable, so calling setTime on the result changes this
    // promotion's expiry.
    return expires;
  }

  /**
   * @return the promotionId
   */
  public String getId() {
    // Backed by promotionId but bound to the JSON key "id"; the id is a string, not a number.
    return promotionId;
  }

  /**
   * @return the imageUrl
   */
  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * @return the logoUrl
   */
  public String getLogoUrl() {
    return logoUrl;
  }

  /**
   * @return the partnerId
   */
  public String getPartnerId() {
    // Only the partner's id, name and URL are held; no partner object is built.
    return partnerId;
  }

  /**
   * @return the partnerName
   */
  public String getPartnerName() {
    return partnerName;
  }

  /**
   * @return the partnerUrl
   */
  public String getPartnerUrl() {
    return partnerUrl;
  }

  /**
   * @return the title
   */
  public String getTitle() {
    // Each text field is independent; an absent key leaves only that field null.
    return title;
  }

  /**
   * @param value the caption to set
   */
  public void setCaption(final String value) {
    this.caption = value;
  }

  /**
   * @param value the code to set
   */
  public void setCode(final BssLoyaltyCouponCode value) {
    this.code = value;
  }

  /**
   * @param value the conditionText to set
   */
  public void setConditionText(final String value) {
    this.conditionText = value;
  }

  /**
   * @param value the conditionTextShort to set
   */
  public void setConditionTextShort(final String value) {
    this.conditionTextShort = value;
  }

  /**
   * @param value the description to set
   */
  public void setDescription(final String value) {
    this.description = value;
  }

  /**
   * @param value the expires to set
   */
  public void setExpires(final Date value) {
    // Stores the caller's Date without copying, so later changes to that object alter the expiry
    // here too.
    this.expires = value;
  }

  /**
   * @param value the promotionId to set
   */
  public void setId(final String value) {
    this.promotionId = value;
  }

  /**
   * @param value the imageUrl to set
   */
  public void setImageUrl(final String value) {
    this.imageUrl = value;
  }

  /**
   * @param value the logoUrl to set
   */
  public void setLogoUrl(final String value) {
    this.logoUrl = value;
  }

  /**
   * @param value the partnerId to set
   */
  public void setPartnerId(final String value) {
    this.partnerId = value;
  }

  /**
   * @param value the partnerName to set
   */
  public void setPartnerName(final String value) {
    this.partnerName = value;
  }

  /**
   * @param value the partnerUrl to set
   */
  public void setPartnerUrl(final String value) {
    this.partnerUrl = value;
  }

  /**
   * @param value the title to set
   */
  public void setTitle(final String value) {
    this.title = value;
  }

}
