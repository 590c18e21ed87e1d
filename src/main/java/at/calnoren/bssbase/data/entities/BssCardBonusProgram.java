/*
 * JSON wrapper for a single message string under the key "message".
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssCardBonusProgram extends BssJsonEntity implements Serializable
{
	@SerializedName("message")
    private String message;

    public static final long serialVersionUID = -6707586668155358930L;

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String str) {
        this.message = str;
    }

    public static final class Companion {
    }

    static {
        new Companion();
    }
}
