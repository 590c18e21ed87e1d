/*
 * Describes one footer row of up to three text columns; BssReceiptDetail stores a list of them in
 * one column, and the val fields make each row immutable after construction.
 */
package at.calnoren.bssbase.data.entities.receipt

import at.calnoren.bssbase.data.entities.BssJsonEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BssReceiptFooterContent(
    @SerializedName("column1")
    val column1: String? = null,
    @SerializedName("column2")
    val column2: String? = null,
    @SerializedName("column3")
    val column3: String? = null
) : BssJsonEntity(), Serializable {

    companion object {
        const val serialVersionUID = -2065376690661358875L
    }

}
