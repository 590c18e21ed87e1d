/*
 * Maps rows of the Card_Deprecated_v2 table through ORMLite, and getNewBssCard converts each row
 * into a BssDeprecatedCardV3. The card's type is converted along the way by calling getNewCardType
 * on its auto-refreshed foreign card type, so a card and its type migrate together. Custom images
 * follow the same rule as the card type's images and prefer a legacy string id over a serialized
 * BssImage. The item list is taken from the serialized array or rebuilt from a comma-separated id
 * string.
 */
package at.calnoren.bssbase.data.entities

import at.calnoren.bssbase.utils.DateFormatHolder
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "Card_Deprecated_v2")
class BssDeprecatedCardV2 {
    /**
     * Unlike in the card type table, the string id itself is the primary key here.
     */
    @DatabaseField(columnName = "id", id = true)
    internal var id: String? = null

    /**
     * Kept as a string column and copied unchanged; it is never parsed as a date.
     */
    @DatabaseField(columnName = "lastModifiedDate")
    internal var lastModifiedDate: String? = null

    @DatabaseField(columnName = "customName")
    internal var customName: String? = null

    /**
     * Must be set: getNewBssCard dereferences it with !! and throws NullPointerException when it
     * is null.
     */
    @DatabaseField(columnName = "cardType_id", foreign = true, foreignAutoRefresh = true, canBeNull = false)
    internal var cardType: BssDeprecatedCardTypeV2? = null

    @DatabaseField(columnName = "customFrontImage", dataType = DataType.SERIALIZABLE)
    internal var customFrontImage: BssImage? = null

    /**
     * When non-null, this takes precedence over customFrontImage during conversion.
     * customBackImageId below works the same way.
     */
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

    /**
     * Comma-separated item ids, read only when itemInfoList is null.
     */
    @DatabaseField(columnName = "itemIds")
    internal var itemIds: String? = null

    @DatabaseField(columnName = "barcodeLastUpdated")
    internal var barcodeLastUpdated: Date? = null

    @DatabaseField(columnName = "balance", dataType = DataType.SERIALIZABLE)
    internal var balance: BssDeprecatedBalance? = null

    @DatabaseField(columnName = "balanceLastUpdated")
    internal var balanceLastUpdated: Date? = null

    @DatabaseField(columnName = "itemInfoList", dataType = DataType.SERIALIZABLE)
    internal var itemInfoList: Array<BssItemInfo>? = null

    @DatabaseField(columnName = "preinstalled")
    internal var preinstalled: Boolean = false

    @DatabaseField(columnName = "status")
    internal var status: BssCardStatusEnum? = null

    @DatabaseField(columnName = "deactivationMessage")
    internal var deactivationMessage: String? = null

    /**
     * A stored itemInfoList is copied into a new array holding the same elements. Otherwise
     * itemIds is split on commas, trailing empty pieces are dropped, and each piece becomes a
     * BssItemInfo. Each one gets the format from the shared DateFormatHolder, which is created
     * with DateFormatHolder(0) and cached in DateFormatHolder.instance on first use. Example:
     * "a,b," gives items a and b, "a,,b" keeps the empty middle entry, and both "" and a null
     * itemIds give an empty array.
     */
    internal fun getNewBssCard(): BssDeprecatedCardV3 {
        val result = BssDeprecatedCardV3()
        result.id = id
        if (customFrontImageIdDeprecated != null) {
            result.customFrontImageIdDeprecated = customFrontImageIdDeprecated
            result.customFrontImage = BssImage(customFrontImageIdDeprecated!!)
        } else {
            customFrontImage?.let {
                result.customFrontImage = it
            }
        }

        if (customBackImageIdDeprecated != null) {
            result.customBackImageIdDeprecated = customBackImageIdDeprecated
            result.customBackImage = BssImage(customBackImageIdDeprecated!!)
        } else {
            customBackImage?.let {
                result.customBackImage = it
            }
        }
        result.lastModifiedDate = lastModifiedDate
        result.customName = customName
        // The V3 card points to a new V3 card type built from this row's type, not to the V2
        // object.
        result.cardType = cardType!!.getNewCardType()
        result.securityExtensionInfo = securityExtensionInfo
        result.barcodeType = barcodeType
        result.barcodeNumber = barcodeNumber
        result.barcodeNumberScanned = barcodeNumberScanned
        result.cardNumber = cardNumber
        result.notes = notes
        result.orderIndex = orderIndex
        result.barcodeLastUpdated = barcodeLastUpdated
        result.balance = balance
        result.balanceLastUpdated = balanceLastUpdated
        // Without a stored item info list, build one from the comma-separated item ids
        result.itemInfoList = itemInfoList?.copyOf()
            ?: itemIds?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }
                ?.map { BssItemInfo(it, (DateFormatHolder.instance ?: DateFormatHolder(0).also { DateFormatHolder.instance = it }).dateFormat()) }
                ?.toTypedArray()
            ?: emptyArray()
        result.preinstalled = preinstalled
        result.status = status
        result.deactivationMessage = deactivationMessage
        return result
    }

    companion object
}
