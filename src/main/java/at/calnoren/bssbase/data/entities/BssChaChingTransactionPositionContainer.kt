/*
 * Gson-mapped wrapper around a nullable list of transaction positions read from the
 * "transactionPositions" key; equals, hashCode and toString all depend only on that list, so two
 * containers holding equal lists are equal.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName

class BssChaChingTransactionPositionContainer {
    @SerializedName("transactionPositions")
    val transactionPositions: List<BssChaChingTransactionPosition>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BssChaChingTransactionPositionContainer) return false

        if (transactionPositions != other.transactionPositions) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, which keeps hashCode consistent with equals when both lists are
        // null.
        return transactionPositions?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BssChaChingTransactionPositionContainer(transactionPositions=$transactionPositions)"
    }


}
