package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Definition of amount.
 */

@SuppressWarnings("unused")
public final class BssMonetaryAmount extends BssJsonEntity implements Serializable {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = -7370013965559014026L;

  /**
   * Number of units.
   */
  @SerializedName("number")
  private Float number = 0.0f;

  /**
   * currency.
   */
  @SerializedName("currency")
  private String currency;

  /**
   * @return the currency
   */
  public String getCurrency() {
    return currency;
  }

  /**
   * @return the number
   */
  public Float getNumber() {
    // Starts at 0 when the JSON omits "number", but setNumber(null) can make it null. As a float,
    // a value like 0.1 is held only approximately.
    return number;
  }

  /**
   * @param value the currency to set
   */
  public void setCurrency(final String value) {
    this.currency = value;
  }

  /**
   * @param value the number to set
   */
  public void setNumber(final Float value) {
    this.number = value;
  }

}
