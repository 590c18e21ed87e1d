/*
 * A key/value pair with a last-update string, read from and written to JSON by Gson. Unlike most
 * classes here it is not Serializable and has no Companion. All three values are raw strings, so
 * callers must parse value and lastUpdate themselves.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

public final class BssSetting extends BssJsonEntity {

    @SerializedName("key")
    private String key;

    @SerializedName("lastUpdate")
    private String lastUpdate;

    @SerializedName("value")
    private String value;

    public final String getKey() {
        return this.key;
    }

    public final String getLastUpdate() {
        return this.lastUpdate;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
