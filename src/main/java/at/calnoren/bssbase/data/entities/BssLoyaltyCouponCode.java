package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Coupon code of a {@link BssLoyaltyPromotion}.
 */

@SuppressWarnings("unused")
public final class BssLoyaltyCouponCode extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -2526227693607304453L;

  /**
   * The code value.
   */
  @SerializedName("value")
  private String value;

  /**
   * The code type.
   */
  @SerializedName("type")
  private String type;

  /**
   * @return the type
   */
  public String getType() {
    return type;
  }

  /**
   * @return the value
   */
  public String getValue() {
    return value;
  }

  /**
   * @param value the type to set
   */
  public void setType(final String value) {
    this.type = value;
  }

  /**
   * @param value the value to set
   */
  public void setValue(final String value) {
    // The parameter shadows the field of the same name; without "this." the assignment would only
    // overwrite the parameter.
    this.value = value;
  }

}
