/*
 * Serializable JSON transaction record with reference, description, creation date and reversal
 * status; only the amount is nullable, so code reading it must handle a missing amount.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class BssChaChingTransaction(
    @SerializedName("reference")
    var reference: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("createdDate")
    var createdDate: Date,
    @SerializedName("reversalStatus")
    var reversalStatus: String,
    @SerializedName("amount")
    var amount: BssMonetaryAmount?
) : BssJsonEntity(), Serializable {
    companion object {
        const val serialVersionUID = -7370013965559014028L
    }
}
