package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Resource for terms and conditions.
 */

@SuppressWarnings("unused")
public final class BssLotteryLink extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -2526227693607303459L;

  /**
   * The id of the link.
   */
  @SerializedName("id")
  private Integer linkId;

  /**
   * A specific label to the link.
   */
  @SerializedName("label")
  private String label;

  /**
   * URL where the link redirects to.
   */
  @SerializedName("url")
  private String url;

  /**
   * Required for participation or not.
   */
  @SerializedName("required")
  private Boolean required = false;

  /**
   * @return linkId
   */
  public Integer getId() {
    // Backed by linkId but read from the JSON key "id", the same as BssLinkResource.
    return linkId;
  }

  /**
   * @return label
   */
  public String getLabel() {
    return label;
  }

  /**
   * @return required
   */
  public Boolean getRequired() {
    // Starts as false when the JSON omits "required", yet setRequired(null) can still make it
    // null, so check before unboxing.
    return required;
  }

  /**
   * @return url
   */
  public String getUrl() {
    return url;
  }

  /**
   * @param value the linkId to set
   */
  public void setId(final Integer value) {
    this.linkId = value;
  }

  /**
   * @param value the label to set
   */
  public void setLabel(final String value) {
    this.label = value;
  }

  /**
   * @param value the required to set
   */
  public void setRequired(final Boolean value) {
    this.required = value;
  }

  /**
   * @param value the url to set
   */
  public void setUrl(final String value) {
    this.url = value;
  }

}
