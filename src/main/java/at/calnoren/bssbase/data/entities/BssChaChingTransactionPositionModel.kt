/*
 * Maps the "_embedded" JSON object onto a position container; equality, hashing and the text form
 * all depend only on that one nullable field.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName

class BssChaChingTransactionPositionModel {
    @SerializedName("_embedded")
    val _embedded: BssChaChingTransactionPositionContainer? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BssChaChingTransactionPositionModel) return false

        if (_embedded != other._embedded) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing "_embedded" object hashes to 0.
        return _embedded?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BssChaChingTransactionPositionModel(_embedded=$_embedded)"
    }


}
