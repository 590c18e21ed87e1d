/*
 * Serializable JSON line of a transaction: an amount, an optional posted amount, a position type
 * and the full transaction it belongs to, read from the "transaction" key.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BssChaChingTransactionPosition(
    @SerializedName("amount")
    var amount: BssMonetaryAmount,
    @SerializedName("postedAmount")
    var postedAmount: BssMonetaryAmount?,
    @SerializedName("type")
    var type: BssChaChingTransactionType,
    @SerializedName("transaction")
    var chaChingTransaction: BssChaChingTransaction
) : BssJsonEntity(), Serializable {
    companion object {
        const val serialVersionUID = -7370013965559014029L
    }
}
