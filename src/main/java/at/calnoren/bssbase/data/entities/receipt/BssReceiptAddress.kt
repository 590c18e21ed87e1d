/*
 * Holds the postal address where a receipt was created; as a data class it compares by all four
 * fields, and BssReceipt stores it in one column through its persister.
 */
package at.calnoren.bssbase.data.entities.receipt

import at.calnoren.bssbase.data.entities.BssJsonEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BssReceiptAddress(
    @SerializedName("streetAddress")
    var streetAddress: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("postCode")
    var postCode: String? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null
) : BssJsonEntity(), Serializable {

    companion object {
        const val serialVersionUID = -2799548630285821337L
    }

}
