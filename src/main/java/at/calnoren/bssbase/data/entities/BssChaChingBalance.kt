/*
 * Serializable JSON balance that pairs a reference with a monetary amount; the fixed
 * serialVersionUID pins its Java serialization identity.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BssChaChingBalance(
    @SerializedName("reference")
    var reference: String,
    @SerializedName("amount")
    var amount: BssMonetaryAmount
) : BssJsonEntity(), Serializable {
    companion object {
        const val serialVersionUID = -7370013965559014034L
    }
}
