package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Resource for link participation.
 */

@SuppressWarnings("unused")
public final class BssLinkResource extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = 6297183997788425011L;

  /**
   * The id of the link.
   */
  @SerializedName("id")
  private Integer linkId;

  /**
   * @return the linkId
   */
  public Integer getId() {
    // Reads the JSON key "id" into linkId; null when the key is absent.
    return linkId;
  }

  /**
   * @param value the linkId to set
   */
  public void setId(final Integer value) {
    this.linkId = value;
  }

}
