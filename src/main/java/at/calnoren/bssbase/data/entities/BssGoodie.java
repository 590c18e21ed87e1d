package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extended item resource for {@link BssItemTypeEnum#GOODIE}.
 */

@SuppressWarnings("unused")
public final class BssGoodie extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -2526227693607303460L;

  /**
   * The public item id.
   */
  @SerializedName("publicId")
  private String publicId;

  /**
   * The points for redemption
   */
  @SerializedName("redeemablePoints")
  private BssMonetaryAmount redeemablePoints;

  /**
   * Whether redemption is enabled.
   */
  @SerializedName("redemptionEnabled")
  private boolean redemptionEnabled;

  /**
   * The number of allowed redemptions per user.
   */
  @SerializedName("redemptionsPerUser")
  private Integer redemptionsPerUser;

  /**
   * @return Public item id
   */
  public String getPublicId() {
    return publicId;
  }

  /**
   * @return redemption information
   */
  public BssMonetaryAmount getRedeemablePoints() {
    // Returns the held amount object itself, so changes made through it show up in this goodie.
    return redeemablePoints;
  }

  /**
   * @return redemption information
   */
  public boolean getRedemptionEnabled() {
    // A primitive, so a missing "redemptionEnabled" entry reads as false and this never returns
    // null.
    return redemptionEnabled;
  }

  /**
   * @return limitation of redemptions per user.
   */
  public Integer getRedemptionsPerUser() {
    // Boxed, unlike the flag above: null means the JSON carried no limit, which is distinct from
    // 0.
    return redemptionsPerUser;
  }

  /**
   * @param value Item id to set
   */
  public void setPublicId(final String value) {
    this.publicId = value;
  }

  /**
   * @param value Redemption information to set
   */
  public void setRedeemablePoints(final BssMonetaryAmount value) {
    this.redeemablePoints = value;
  }

  /**
   * @param value Redemption information to set
   */
  public void setRedemptionEnabled(final boolean value) {
    this.redemptionEnabled = value;
  }

  /**
   * @param value Limitation of redemptions per user
   */
  public void setRedemptionsPerUser(final Integer value) {
    this.redemptionsPerUser = value;
  }

}
