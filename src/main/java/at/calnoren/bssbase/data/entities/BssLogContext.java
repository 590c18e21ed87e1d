package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * BssContext.
 */

@SuppressWarnings("unused")
public final class BssLogContext extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = 883546134551398437L;

  /**
   * The key of the context data.
   */
  @SerializedName("key")
  private String key;

  /**
   * The value of the context data.
   */
  @SerializedName("value")
  private String value;

  /**
   * @return the key
   */
  public String getKey() {
    return key;
  }

  /**
   * @return the value
   */
  public String getValue() {
    return value;
  }

  /**
   * @param k String.
   */
  public void setKey(final String k) {
    this.key = k;
  }

  /**
   * @param v String.
   */
  public void setValue(final String v) {
    this.value = v;
  }

  /**
   * @return the context as String
   */
  @Override
  public String toString() {
    // Joins key and value with a slash, e.g. "user" and "42" give "user/42"; a null part prints as
    // "null", and a slash inside the key makes the split ambiguous.
    return this.key + "/" + this.value;
  }

}
