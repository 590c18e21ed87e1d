/*
 * Gson data holder for a linked item's id and link time, both kept as raw strings.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An item (offer, coupon, ...) that a catalog element links to, with the time it was linked.
 */
class BssItemInfo() : BssJsonEntity(), Serializable {
    @SerializedName("id")
    var id: String? = null

    /**
     * Stored as the server sends it; nothing here parses it.
     */
    @SerializedName("creationTimestamp")
    var creationTimestamp: String? = null

    constructor(id: String?, creationTimestamp: String?) : this() {
        this.id = id
        this.creationTimestamp = creationTimestamp
    }
}
