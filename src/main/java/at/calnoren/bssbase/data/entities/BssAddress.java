/*
 * Postal address that Gson reads from and writes to JSON under the keys street, zip and city. Each
 * of the three fields has a plain getter and setter.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssAddress extends BssJsonEntity implements Serializable {

    /**
     * Fixed so that Java-serialized copies stay readable while the fields stay compatible.
     */
    public static final long serialVersionUID = -1296773785414591331L;

    @SerializedName("street")
    private String street;

    @SerializedName("zip")
    private String zip;

    @SerializedName("city")
    private String city;

    public final String getCity() {
        return this.city;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getZip() {
        return this.zip;
    }

    public final void setCity(String str) {
        this.city = str;
    }

    public final void setStreet(String str) {
        this.street = str;
    }

    public final void setZip(String str) {
        this.zip = str;
    }

    public static final class Companion {
    }

    static {
        new Companion();
    }
}
