package at.calnoren.bssbase.data.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The BssCardBalance that can be associated with the card
 *
 */
public class BssBalance extends BssJsonEntity implements Serializable {

    /**
     * Held as an int, so only whole numbers can be stored. This field and currency make up both
     * the JSON and the serialized form.
     */
    @JsonProperty("value")
    private int value;
    /**
     * Kept exactly as received; it is not checked against any currency list.
     */
    @JsonProperty("currency")
    private String currency;

    /**
     * Get the value of the balance
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * Set the value of the balance
     * @param value the value
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Get the currency of the balance
     * @return the currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Set the currency of the balance
     * @param currency the currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
