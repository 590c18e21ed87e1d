/*
 * Holds the card's extensions under JSON keys. The one field shown uses CHA_CHING's extension key.
 * BssCard stores this whole object in one column.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssCardExtensions extends BssJsonEntity implements Serializable
{
	public static final long serialVersionUID = -7370013965559014031L;

	@SerializedName("cha-ching")
    private BssCardExtensionChaChing chaChing;

    public final BssCardExtensionChaChing getChaChing() {
        return this.chaChing;
    }

    public final void setChaChing(BssCardExtensionChaChing bssCardExtensionChaChing) {
        this.chaChing = bssCardExtensionChaChing;
    }

    public static final class Companion {
    }

    static {
        new Companion();
    }

}
