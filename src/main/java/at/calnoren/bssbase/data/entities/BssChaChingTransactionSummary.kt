/*
 * Gson-mapped pair of a transaction and its balance that can also be Java-serialized. Both fields
 * are lateinit, so equals, hashCode and toString throw UninitializedPropertyAccessException if
 * either key was absent from the JSON and the field was never set.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BssChaChingTransactionSummary : BssJsonEntity(), Serializable {

    @SerializedName("transaction")
    lateinit var transaction : BssChaChingTransaction

    @SerializedName("balance")
    lateinit var balance : BssChaChingBalance


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BssChaChingTransactionSummary) return false

        if (transaction != other.transaction) return false
        if (balance != other.balance) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transaction.hashCode()
        // Combines the two field hashes with the usual factor of 31, so swapping the two values
        // changes the result.
        result = 31 * result + balance.hashCode()
        return result
    }

    override fun toString(): String {
        return "BssChaChingTransactionSummary(transaction=$transaction, balance=$balance)"
    }


    companion object {
        /**
         * This value must stay the same, or objects serialized earlier fail to deserialize with
         * InvalidClassException.
         */
        const val serialVersionUID = -7370013965559014036L
    }
}
