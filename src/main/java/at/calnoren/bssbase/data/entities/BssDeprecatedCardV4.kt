/*
 * Maps rows of the Card_Deprecated_v4 table through ORMLite and converts each into a current
 * BssCard. ORMLite fills the annotated fields and resolves cardType from cardType_id. newBssCard
 * then copies the fields that carry over onto a fresh BssCard. Unlike the v3 entity, the choice
 * between the serialized item list and the legacy itemIds column is made in the itemInfoList
 * getter, which newBssCard simply reads. The dates, balance, lastModifiedDate and the image-id
 * columns are not copied to the new card.
 */
package at.calnoren.bssbase.data.entities

import at.calnoren.bssbase.utils.DateFormatHolder
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "Card_Deprecated_v4")
internal class BssDeprecatedCardV4() {

    @DatabaseField(id = true, columnName = "id")
    internal var id: String? = null

    @DatabaseField(columnName = "lastModifiedDate")
    internal var lastModifiedDate: String? = null

    @DatabaseField(columnName = "customName")
    internal var customName: String? = null

    /**
     * Required foreign key. newBssCard uses !! on it, so conversion throws NullPointerException if
     * it was never set.
     */
    @DatabaseField(columnName = "cardType_id", canBeNull = false, foreign = true, foreignAutoRefresh = true)
    internal var cardType: BssDeprecatedCardTypeV4? = null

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
    var barcodeNumberScanned: Boolean = false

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

    @DatabaseField(columnName = "preinstalled")
    internal var preinstalled: Boolean = false

    @DatabaseField(columnName = "status")
    internal var status: BssCardStatusEnum? = null

    @DatabaseField(columnName = "deactivationMessage")
    internal var deactivationMessage: String? = null

    /**
     * Defaults to an empty array, so the itemIds fallback in the getter runs only after something
     * has assigned null here.
     */
    @DatabaseField(columnName = "itemInfoList", dataType = DataType.SERIALIZABLE)
    internal var itemInfoList: Array<BssItemInfo>? = arrayOf()
        get() {
            val itemInfoList = field
            if (itemInfoList != null) return itemInfoList.copyOf()

            val itemIds = this.itemIds
            // Example: "x,," splits to [x, "", ""], both trailing blanks are dropped, and one item
            // results. An empty string yields no items.
            if (itemIds != null) {
                // Legacy comma-separated ids; trailing empty entries are dropped
                return itemIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        .map {
                            // The shared DateFormatHolder is created with 0 the first time it is
                            // needed and is reused for later ids.
                            if (DateFormatHolder.instance == null) {
                                DateFormatHolder.instance = DateFormatHolder(0)
                            }
                            BssItemInfo(it, DateFormatHolder.instance!!.dateFormat())
                        }
                        .toTypedArray()
            } else return arrayOf()
        }

    /**
     * Builds a fresh BssCard on each access, and any parsing of itemIds through itemInfoList is
     * repeated each time.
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
            // This goes through the custom getter, so the card receives its own array and never
            // the stored field itself.
            card.itemInfoList = this.itemInfoList
            card.preinstalled = this.preinstalled
            card.status = this.status
            card.deactivationMessage = this.deactivationMessage
            return card
        }

    companion object
}
