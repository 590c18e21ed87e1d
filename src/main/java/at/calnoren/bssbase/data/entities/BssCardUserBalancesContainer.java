/*
 * Wraps BssCardUserBalances under the JSON key cha-ching. The hyphen is not legal in a Java name,
 * so SerializedName maps the key to the chaChing field.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssCardUserBalancesContainer extends BssJsonEntity implements Serializable {

    public static final long serialVersionUID = -2429903202278798409L;

    @SerializedName("cha-ching")
    private BssCardUserBalances chaChing;

    public BssCardUserBalances getChaChing() {
        return chaChing;
    }

    public void setChaChing(BssCardUserBalances chaChing) {
        this.chaChing = chaChing;
    }
}
