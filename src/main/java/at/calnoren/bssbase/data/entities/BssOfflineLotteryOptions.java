package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Offline lottery options.
 */

@SuppressWarnings("unused")
public final class BssOfflineLotteryOptions extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -2526227693607303456L;
  /**
   * Title of the object.
   */
  @SerializedName("title")
  private String title;

  /**
   * Description of the object.
   */
  @SerializedName("description")
  private String description;

  /**
   * Values for options.
   */
  @SerializedName("values")
  private ArrayList<String> values;

  /**
   * @return descrtiption
   */
  public String getDescription() {
    return description;
  }

  /**
   * @return Offline lottery title
   */
  public String getTitle() {
    return title;
  }

  /**
   * @return values
   */
  public ArrayList<String> getValues() {
    // Returns the held list, not a copy; null when the JSON has no "values", which differs from an
    // empty list of options.
    return values;
  }

  /**
   * @param value the description to set
   */
  public void setDescription(final String value) {
    this.description = value;
  }

  /**
   * @param value the title to set
   */
  public void setTitle(final String value) {
    this.title = value;
  }

  /**
   * @param value the values to set
   */
  public void setValues(final ArrayList<String> value) {
    // Keeps the reference passed in; a caller's later changes to the list show up here.
    this.values = value;
  }

}
