/*
 * Holds an issuer's name and address for Gson and Java serialization; the name-only constructor
 * builds one from a bare name.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BssIssuer() : BssJsonEntity(), Serializable {
    @SerializedName("address")
    var address: BssAddress? = null

    @SerializedName("name")
    var name: String? = null

    constructor(name: String) : this() {
        this.name = name
    }

    companion object {
        const val serialVersionUID = -1104172193841744788L
    }
}
