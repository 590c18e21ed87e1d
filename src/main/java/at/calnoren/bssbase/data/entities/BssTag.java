/*
 * Gson holder with one field; the JSON key description maps to it, and Gson ignores other keys.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A tag of a card type or item. */
public class BssTag extends BssJsonEntity implements Serializable {
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
