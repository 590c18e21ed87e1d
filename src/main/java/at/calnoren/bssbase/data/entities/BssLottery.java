package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extended item resource for {@link BssItemTypeEnum#OFFLINE_LOTTERY}.
 */

@SuppressWarnings("unused")
public final class BssLottery extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -2526227693607303457L;

  /**
   * Terms and conditions as link.
   */
  @SerializedName("termsConditionsLink")
  private BssLotteryLink termsConditionsLink;

  /**
   * Options to choose from.
   */
  @SerializedName("options")
  private BssOfflineLotteryOptions options;

  /**
   * If email field should be used, optional or not visible at all.
   */
  @SerializedName("participantEmailFieldType")
  private String participantEmailFieldType;

  /**
   * If phone number field should be used, optional or not visible at all.
   */
  @SerializedName("participantPhoneNumberFieldType")
  private String participantPhoneNumberFieldType;

  /**
   * The number of allowed lottery participations per user.
   */
  @SerializedName("participationsPerUser")
  private Integer participationsPerUser;

  /**
   * List of terms/conditions. Link according to {@link at.calnoren.bssbase.data.entities.BssLotteryLink} structure.
   */
  @SerializedName("links")
  private ArrayList<BssLotteryLink> links;

  /**
   * @return the links
   */
  public ArrayList<BssLotteryLink> getLinks() {
    // Returns the list held here, not a copy, so adding or removing entries changes this lottery;
    // null when the JSON has no "links".
    return links;
  }

  /**
   * @return options for lottery
   */
  public BssOfflineLotteryOptions getOptions() {
    return options;
  }

  /**
   * @return participantEmailFieldType
   */
  public String getParticipantEmailFieldType() {
    // Kept as the raw JSON string with no enum conversion, so any value the server sends arrives
    // unchanged and is compared as text.
    return participantEmailFieldType;
  }

  /**
   * @return participantPhoneNumberFieldType
   */
  public String getParticipantPhoneNumberFieldType() {
    return participantPhoneNumberFieldType;
  }

  /**
   * @return participation limitation
   */
  public Integer getParticipationsPerUser() {
    // Null means the JSON set no limit, which differs from 0; unbox only after a null check.
    return participationsPerUser;
  }

  /**
   * @return the termsConditionsLink
   */
  public BssLotteryLink getTermsConditionsLink() {
    return termsConditionsLink;
  }

  /**
   * @param value the links to set
   */
  public void setLinks(final ArrayList<BssLotteryLink> value) {
    // Stores the caller's list itself; later changes the caller makes to it reach this lottery.
    this.links = value;
  }

  /**
   * @param value the options to set
   */
  public void setOptions(final BssOfflineLotteryOptions value) {
    this.options = value;
  }

  /**
   * @param value the participantEmailFieldType to set
   */
  public void setParticipantEmailFieldType(final String value) {
    this.participantEmailFieldType = value;
  }

  /**
   * @param value the participantPhoneNumberFieldType to set
   */
  public void setParticipantPhoneNumberFieldType(final String value) {
    this.participantPhoneNumberFieldType = value;
  }

  /**
   * @param value the participationsPerUser to set
   */
  public void setParticipationsPerUser(final Integer value) {
    this.participationsPerUser = value;
  }

  /**
   * @param value the termsConditionsLink to set
   */
  public void setTermsConditionsLink(final BssLotteryLink value) {
    this.termsConditionsLink = value;
  }

}
