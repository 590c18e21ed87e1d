/*
 * Extends the receipt summary with line items, footer rows and printed text, and maps the combined
 * fields to the ReceiptDetails table. The two lists each occupy a single column through their list
 * persisters rather than separate tables.
 */
package at.calnoren.bssbase.data.entities.receipt

import at.calnoren.bssbase.data.ormlite.persister.BssReceiptFooterContentListPersister
import at.calnoren.bssbase.data.ormlite.persister.BssReceiptProductListPersister
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "ReceiptDetails")
class BssReceiptDetail : BssReceipt(), Serializable {

    /**
     * The whole product list goes into this one column through its persister, not into rows of a
     * separate table.
     */
    @DatabaseField(columnName = "products", persisterClass = BssReceiptProductListPersister::class)
    @SerializedName("products")
    var products: List<BssReceiptProduct>? = null

    @DatabaseField(columnName = "footerContent", persisterClass = BssReceiptFooterContentListPersister::class)
    @SerializedName("footerContent")
    var footerContent: List<BssReceiptFooterContent>? = null

    @DatabaseField(columnName = "header")
    @SerializedName("header")
    var header: String? = null

    @DatabaseField(columnName = "footerEnding")
    @SerializedName("footerEnding")
    var footerEnding: String? = null

    @DatabaseField(columnName = "meansOfPayment")
    @SerializedName("meansOfPayment")
    var meansOfPayment: String? = null

    @DatabaseField(columnName = "hasWarrantyProducts")
    @SerializedName("hasWarrantyProducts")
    var hasWarrantyProducts: Boolean? = null

    /**
     * The column and JSON names differ here: the database column is receiptNumberString while the
     * JSON key is receiptNumber, so renaming either side must keep the other unchanged.
     */
    @DatabaseField(columnName = "receiptNumberString")
    @SerializedName("receiptNumber")
    var receiptNumber: String? = null

    companion object {
        const val serialVersionUID = -7607026943161880943L
    }

}
