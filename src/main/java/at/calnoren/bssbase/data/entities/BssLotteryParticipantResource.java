package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Participation data for a lottery item.
 */

@SuppressWarnings("unused")
public final class BssLotteryParticipantResource extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -7370013965559014032L;

  /**
   * User email address.
   */
  @SerializedName("email")
  private String email;

  /**
   * User phone number.
   */
  @SerializedName("phoneNumber")
  private String phoneNumber;

  /**
   * Chosen option.
   */
  @SerializedName("selectedOption")
  private String selectedOption;

  /**
   * Links that were accepted.
   */
  @SerializedName("acceptedLinks")
  private ArrayList<BssLinkResource> acceptedLinks;

  /**
   * @return the acceptedLinks
   */
  public ArrayList<BssLinkResource> getAcceptedLinks() {
    // Returns the held list itself; null until set or when the JSON lacks "acceptedLinks".
    return acceptedLinks;
  }

  /**
   * @return the email
   */
  public String getEmail() {
    return email;
  }

  /**
   * @return the phoneNumber
   */
  public String getPhoneNumber() {
    // Null and empty are distinct here; nothing in this class turns one into the other.
    return phoneNumber;
  }

  /**
   * @return the selectedOption
   */
  public String getSelectedOption() {
    return selectedOption;
  }

  /**
   * @param value the acceptedLinks to set
   */
  public void setAcceptedLinks(final ArrayList<BssLinkResource> value) {
    // Keeps the given list by reference, so entries the caller adds afterwards are still part of
    // this resource.
    this.acceptedLinks = value;
  }

  /**
   * @param value the email to set
   */
  public void setEmail(final String value) {
    this.email = value;
  }

  /**
   * @param value the phoneNumber to set
   */
  public void setPhoneNumber(final String value) {
    this.phoneNumber = value;
  }

  /**
   * @param value the selectedOption to set
   */
  public void setSelectedOption(final String value) {
    this.selectedOption = value;
  }

}
