package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Retailer information.
 */

@SuppressWarnings("unused")
public class BssRetailer extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = 4801433431690321122L;

  /**
   * Retailer name.
   */
  @SerializedName("name")
  private String name;

  /**
   * Retailer id.
   */

  @SerializedName("id")
  private String retailerId;

  /**
   * Retailer colorScheme.
   */
  @SerializedName("colorScheme")
  private BssColorScheme colorScheme;

  /**
   * Retailer contact information e.g., phone number.
   */
  @SerializedName("contact")
  private BssRetailerContact contact;

  /**
   * Retailer logo.
   */
  @SerializedName("logo")
  private BssImage logo;

  /**
   * @return the colorScheme
   */
  public final BssColorScheme getColorScheme() {
    // The class is not final, yet every accessor is, so a subclass can add fields but cannot
    // change how these are read or set.
    return colorScheme;
  }

  /**
   * @return the contact
   */
  public final BssRetailerContact getContact() {
    return contact;
  }

  /**
   * @return the retailerId
   */
  public final String getId() {
    // Backed by retailerId but read from the JSON key "id".
    return this.retailerId;
  }

  /**
   * @return the logo
   */
  public final BssImage getLogo() {
    return logo;
  }

  /**
   * @return the small logo URL, or null without a logo
   */
  public final String getLogoUrl() {
    // Without a logo this returns null instead of throwing; with one it passes on getUrlSmall() as
    // is, which may itself be null.
    if (logo != null) {
      return logo.getUrlSmall();
    }
    return null;
  }

  /**
   * @return the name
   */
  public final String getName() {
    return name;
  }

  /**
   * @param value the colorScheme to set
   */
  public final void setColorScheme(final BssColorScheme value) {
    this.colorScheme = value;
  }

  /**
   * @param value the contact to set
   */
  public final void setContact(final BssRetailerContact value) {
    this.contact = value;
  }

  /**
   * @param value the Id to set
   */
  public final void setId(final String value) {
    this.retailerId = value;
  }

  /**
   * @param value the logo to set
   */
  public final void setLogo(final BssImage value) {
    this.logo = value;
  }

  /**
   * @param value the name to set
   */
  public final void setName(final String value) {
    this.name = value;
  }

}
