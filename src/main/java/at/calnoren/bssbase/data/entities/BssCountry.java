/*
 * A country with an id, name, ISO code and selected flag, mapped by Gson to JSON keys of the same
 * names and also Java-serializable.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssCountry extends BssJsonEntity implements Serializable {
    public static final long serialVersionUID = -4332847391872627452L;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("isoCode")
    private String isoCode;
    /**
     * A primitive, so it can never be null and reads as false when the JSON has no "selected" key.
     */
    @SerializedName("selected")
    private boolean selected;

    static {
        new Companion();
    }

    /**
     * Leaves every field at its default: the strings are null and selected is false.
     */
    public BssCountry() {
    }

    /**
     * Sets only the ISO code and name; id stays null and selected stays false until their setters
     * run.
     */
    public BssCountry(String isoCode, String name) {
        this.isoCode = isoCode;
        this.name = name;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getIsoCode() {
        return isoCode;
    }

    public final boolean getSelected() {
        return selected;
    }

    public final void setId(String value) {
        id = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setIsoCode(String value) {
        isoCode = value;
    }

    public final void setSelected(boolean value) {
        selected = value;
    }

    public static final class Companion {}
}
