/*
 * Models a receipt summary that Gson maps from JSON keys and ORMLite maps to columns, while the
 * detail subclass supplies the table. Its primary key id is rebuilt from receiptId and cardId
 * whenever cardId is assigned, so callers must set receiptId first.
 */
package at.calnoren.bssbase.data.entities.receipt

import at.calnoren.bssbase.data.entities.BssJsonEntity
import at.calnoren.bssbase.data.ormlite.persister.BssReceiptAddressPersister
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable
import java.util.Date

open class BssReceipt : BssJsonEntity(), Serializable {

    /**
     * Primary key; code that assigns cardId overwrites it through the setter, while Gson writes it
     * straight from the id key.
     */
    @DatabaseField(columnName = "id", id = true)
    @SerializedName("id")
    var id: String? = null

    @DatabaseField(columnName = "receiptId")
    @SerializedName("receiptId")
    var receiptId: String? = null

    @DatabaseField(columnName = "cardId")
    @SerializedName("cardId")
    var cardId: String? = null
        set(value) {
            field = value
            // the id is derived from the receipt id followed by the card id
            id = "$receiptId$value"
        }

    @DatabaseField(columnName = "creationDate")
    @SerializedName("creationDate")
    var creationDate: Date? = null

    @DatabaseField(columnName = "currency")
    @SerializedName("currency")
    var currency: String? = null

    @DatabaseField(columnName = "creationAddress", persisterClass = BssReceiptAddressPersister::class)
    @SerializedName("creationAddress")
    var creationAddress: BssReceiptAddress? = null

    @DatabaseField(columnName = "totalPrice")
    @SerializedName("totalPrice")
    var totalPrice: Double? = null

    @DatabaseField(columnName = "status")
    @SerializedName("status")
    var status: BssReceiptStatus? = null

    @DatabaseField(columnName = "favorite")
    @SerializedName("favorite")
    var favorite: Boolean? = null

    companion object {
        const val serialVersionUID = -7607026943161880953L
    }

}
