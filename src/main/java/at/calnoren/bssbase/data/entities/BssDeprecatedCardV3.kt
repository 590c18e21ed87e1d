/*
 * Maps rows of the Card_Deprecated_v3 table through ORMLite and converts each into a current
 * BssCard. ORMLite fills the annotated fields and, because of foreignAutoRefresh, loads cardType
 * from cardType_id along with the row. newBssCard then copies the fields that carry over onto a
 * fresh BssCard. The item list comes from the serialized itemInfoList when it is present, and
 * otherwise from the older comma-separated itemIds column. lastModifiedDate, both image-id
 * columns, barcodeLastUpdated, balance and balanceLastUpdated are read but not copied to the new
 * card.
 */
package at.calnoren.bssbase.data.entities

import at.calnoren.bssbase.utils.DateFormatHolder
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "Card_Deprecated_v3")
internal class BssDeprecatedCardV3 {

    /**
     * Primary key, which newBssCard passes through unchanged so the converted card keeps the same
     * id.
     */
    @DatabaseField(id = true, columnName = "id")
    internal var id: String? = null

    @DatabaseField(columnName = "lastModifiedDate")
    internal var lastModifiedDate: String? = null

    @DatabaseField(columnName = "customName")
    internal var customName: String? = null

    /**
     * Not null in the table. newBssCard dereferences it with !!, so an instance built without it
     * throws NullPointerException on conversion.
     */
    @DatabaseField(columnName = "cardType_id", canBeNull = false, foreign = true, foreignAutoRefresh = true)
    internal var cardType: BssDeprecatedCardTypeV3? = null

    /**
     * Stored as Java-serialized bytes, so old rows load only while BssImage stays deserializable.
     */
    @DatabaseField(columnName = "customFrontImage", dataType = DataType.SERIALIZABLE)
    internal var customFrontImage: BssImage? = null

    @DatabaseField(columnName = "customFrontImageId")
    internal var customFrontImageIdDeprecated: String? = null

    @DatabaseField(columnName = "customBackImage", dataType = DataType.SERIALIZABLE)
    internal var customBackImage: BssImage? = null

    @DatabaseField(columnName = "customBackImageId")
    internal var customBackImageIdDeprecated: String? = null

    @DatabaseField(columnName = "securityExtensionInfo")
    internal var securityExtensionInfo: String? = null

    @DatabaseField(columnName = "barcodeType")
    internal var barcodeType: BssBarcodeTypeEnum? = null

    @DatabaseField(columnName = "barcodeNumber")
    internal var barcodeNumber: String? = null

    @DatabaseField(columnName = "barcodeNumberScanned")
    internal var barcodeNumberScanned: Boolean = false

    @DatabaseField(columnName = "cardNumber")
    internal var cardNumber: String? = null

    @DatabaseField(columnName = "notes")
    internal var notes: String? = null

    @DatabaseField(columnName = "orderIndex")
    internal var orderIndex: Int = 0

    @DatabaseField(columnName = "itemIds")
    internal var itemIds: String? = null

    @DatabaseField(columnName = "barcodeLastUpdated")
    internal var barcodeLastUpdated: Date? = null

    @DatabaseField(columnName = "balance", dataType = DataType.SERIALIZABLE)
    internal var balance: BssDeprecatedBalance? = null

    @DatabaseField(columnName = "balanceLastUpdated")
    internal var balanceLastUpdated: Date? = null

    /**
     * A serialized array that, when non-null, takes precedence over itemIds in newBssCard.
     */
    @DatabaseField(columnName = "itemInfoList", dataType = DataType.SERIALIZABLE)
    internal var itemInfoList: Array<BssItemInfo>? = null

    @DatabaseField(columnName = "preinstalled")
    internal var preinstalled: Boolean = false

    @DatabaseField(columnName = "status")
    internal var status: BssCardStatusEnum? = null

    @DatabaseField(columnName = "deactivationMessage")
    internal var deactivationMessage: String? = null

    /**
     * Builds a new BssCard on every read rather than caching one, so repeated access yields
     * separate objects.
     */
    internal val newBssCard: BssCard
        get() {
            val card = BssCard()
            card.id = this.id
            card.customFrontImage = this.customFrontImage
            card.customBackImage = this.customBackImage
            card.customName = this.customName
            card.cardType = this.cardType!!.newCardType
            card.securityExtensionInfo = this.securityExtensionInfo
            card.barcodeType = this.barcodeType
            card.barcodeNumber = this.barcodeNumber
            card.barcodeNumberScanned = this.barcodeNumberScanned
            card.cardNumber = this.cardNumber
            card.notes = this.notes
            card.orderIndex = this.orderIndex
            val itemInfoList = this.itemInfoList
            if (itemInfoList != null) {
                // copyOf makes a new array holding the same BssItemInfo references, so reassigning
                // slots on the new card leaves this entity's array intact.
                card.itemInfoList = itemInfoList.copyOf()
            } else {
                val itemIds = this.itemIds
                // Example: "a,b," splits to [a, b, ""], the trailing blank is dropped, and two
                // items result. An empty string yields no items, while ",a" keeps its leading
                // empty id.
                if (itemIds != null) {
                    // Legacy comma-separated ids; trailing empty entries are dropped
                    card.itemInfoList = itemIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().map {
                        // The shared DateFormatHolder is created with 0 the first time it is
                        // needed and is reused for every id after that.
                        if (DateFormatHolder.instance == null) {
                            DateFormatHolder.instance = DateFormatHolder(0)
                        }
                        BssItemInfo(it, DateFormatHolder.instance!!.dateFormat())
                    }.toTypedArray()
                } else {
                    // When neither source is present, the card gets an empty list rather than
                    // null.
                    card.itemInfoList = arrayOf()
                }
            }
            card.preinstalled = this.preinstalled
            card.status = this.status
            card.deactivationMessage = this.deactivationMessage

            return card
        }

    companion object
}
