/*
 * Serializable JSON pair of amount and description; both fields are non-null, and unlike a
 * transaction it holds no reference or date.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BssChaChingTransactionAttributes(
    @SerializedName("amount")
    var amount: BssMonetaryAmount,
    @SerializedName("description")
    var description: String
) : BssJsonEntity(), Serializable {
    companion object {
        const val serialVersionUID = -7370013965559014033L
    }
}
