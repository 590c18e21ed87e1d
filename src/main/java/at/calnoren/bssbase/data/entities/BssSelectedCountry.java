/*
 * Wraps a single ISO code string that Gson sends or receives as {"isoCode": ...}. The no-argument
 * constructor leaves the code null until setIsoCode is called, while the other constructor sets it
 * directly.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssSelectedCountry extends BssJsonEntity implements Serializable {

    public static final long serialVersionUID = 249461489887358755L;

    static {
        new Companion();
    }

    public BssSelectedCountry() {
    }

    public BssSelectedCountry(String isoCode) {
        this.isoCode = isoCode;
    }

    @SerializedName("isoCode")
    private String isoCode;
    public final String getIsoCode() {
        return this.isoCode;
    }

    public final void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public static final class Companion {
    }
}
