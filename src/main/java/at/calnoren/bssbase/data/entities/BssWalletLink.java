/*
 * Wraps a single link string that Gson maps from the JSON key "link". The class is Serializable
 * without declaring a serialVersionUID, so the JVM computes the id from the class structure.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssWalletLink extends BssJsonEntity implements Serializable {

    @SerializedName("link")
    private String link;

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String link) {
        this.link = link;
    }
}
