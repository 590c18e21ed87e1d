/*
 * Describes one receipt line item with price, tax class and warranty data, parsed by Gson and
 * stored inside the products column of BssReceiptDetail. Every parameter has a default, so Kotlin
 * also provides a no-argument constructor.
 */
package at.calnoren.bssbase.data.entities.receipt

import at.calnoren.bssbase.data.entities.BssJsonEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Unlike price, which is a Double, priceAfterDiscount is held as text, so arithmetic on it needs
 * parsing first.
 */
data class BssReceiptProduct(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("taxClass")
    val taxClass: String? = null,
    @SerializedName("warrantyInfoType")
    val warrantyInfoType: BssWarrantyInfoType? = null,
    @SerializedName("warrantyEndDate")
    val warrantyEndDate: Date? = null,
    @SerializedName("warrantyInfoText")
    val warrantyInfoText: String? = null,
    @SerializedName("promotion")
    val promotion: Boolean? = null,
    @SerializedName("warrantyValidForDays")
    val warrantyValidForDays: Int? = null,
    @SerializedName("priceAfterDiscount")
    val priceAfterDiscount: String? = null
) : BssJsonEntity(), Serializable {

    companion object {
        const val serialVersionUID = 8683452581122892189L
    }

}
