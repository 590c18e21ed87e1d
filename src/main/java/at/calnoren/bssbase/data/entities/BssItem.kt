/*
 * Models an item that Gson maps from JSON and ORMLite stores in the Items table. Nested objects
 * such as images, issuer, tags and content elements are each written to a single column by their
 * persisters. Locally kept flags and the timestamp share the row with the server fields. Getters
 * derive display data: the image prefers a complete gif, itemTypeEnum parses the type string, and
 * locationType scans the content elements.
 */
package at.calnoren.bssbase.data.entities

import android.text.TextUtils
import at.calnoren.bssbase.data.json.TransientJsonField
import at.calnoren.bssbase.data.ormlite.persister.ContentElementsPersister
import at.calnoren.bssbase.data.ormlite.persister.GoodiePersister
import at.calnoren.bssbase.data.ormlite.persister.ImagePersister
import at.calnoren.bssbase.data.ormlite.persister.IssuerPersister
import at.calnoren.bssbase.data.ormlite.persister.LotteryPersister
import at.calnoren.bssbase.data.ormlite.persister.TagListPersister
import at.calnoren.bssbase.data.ormlite.persister.VoucherPersister
import at.calnoren.bssbase.utils.ErrorReporter
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import java.util.Date

@DatabaseTable(tableName = "Items")
open class BssItem() : BssJsonEntity(), Serializable {

    /** An item known by its id alone, such as the list's loading row (LOADING_ID). */
    constructor(id: String?) : this() {
        this.id = id
    }

    /**
     * Primary key of the table, and the only value that equals compares.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", id = true)
    var id: String? = null

    @SerializedName("voucher")
    @DatabaseField(columnName = "voucher", persisterClass = VoucherPersister::class)
    var voucher: BssVoucherInfo? = null

    @SerializedName("optionalGifImage")
    @DatabaseField(columnName = "optionalGifImage", persisterClass = ImagePersister::class)
    var optionalGifImage: BssImage? = null

    @SerializedName("type")
    @DatabaseField(columnName = "type")
    var type: String? = null

    @SerializedName("headline")
    @DatabaseField(columnName = "headline")
    var headline: String? = null

    @SerializedName("subHeadline")
    @DatabaseField(columnName = "subHeadline")
    var subHeadline: String? = null

    @SerializedName("description")
    @DatabaseField(columnName = "description")
    var description: String? = null

    @SerializedName("importance")
    @DatabaseField(columnName = "importance")
    var importance: String? = null

    @SerializedName("image")
    @DatabaseField(columnName = "image", persisterClass = ImagePersister::class)
    private var image: BssImage? = null

    @SerializedName("contentElements")
    @DatabaseField(columnName = "contentElements", persisterClass = ContentElementsPersister::class)
    var contentElements: ArrayList<BssContentElement>? = null

    @SerializedName("primaryContentElementId")
    @DatabaseField(columnName = "primaryContentElementId")
    var primaryContentElementId: String? = null

    @SerializedName("retailerId")
    @DatabaseField(columnName = "retailerId")
    var retailerId: String? = null

    @SerializedName("issuer")
    @DatabaseField(columnName = "issuer", persisterClass = IssuerPersister::class)
    var issuer: BssIssuer? = null

    @SerializedName("tags")
    @DatabaseField(columnName = "tags", persisterClass = TagListPersister::class)
    var tags: ArrayList<BssTag>? = null

    @SerializedName("startDate")
    @DatabaseField(columnName = BssItem.COLUMN_START_DATE, dataType = DataType.DATE)
    var startDate: Date? = null

    @SerializedName("endDate")
    @DatabaseField(columnName = BssItem.COLUMN_END_DATE, dataType = DataType.DATE)
    var endDate: Date? = null

    @SerializedName("lottery")
    @DatabaseField(columnName = "lottery", persisterClass = LotteryPersister::class)
    var lottery: BssLottery? = null

    @SerializedName("goodie")
    @DatabaseField(columnName = "goodie", persisterClass = GoodiePersister::class)
    var goodie: BssGoodie? = null

    /** Extra behaviour that the server gives the item (a partner's offer page, e.g. MELTEREL). */
    @SerializedName("behaviorExtension")
    var behaviorExtension: BssBehaviorExtension? = null

    /**
     * The JvmName gives Java callers hasVoucher() rather than getHasVoucher().
     */
    @SerializedName("hasVoucher")
    @DatabaseField(columnName = "hasVoucher")
    @get:JvmName("hasVoucher")
    var hasVoucher: Boolean = false

    // Transient database properties, changed locally
    @TransientJsonField
    @DatabaseField(columnName = "isItemRead")
    var isItemRead: Boolean = false

    @TransientJsonField
    @DatabaseField(columnName = "isItemSeen")
    var isItemSeen: Boolean = false

    /**
     * Private, so Kotlin generates no accessors; getTimeStamp and setTimeStamp expose it, and the
     * offline conversion sets it that way.
     */
    @TransientJsonField
    @DatabaseField(columnName = "timestamp", dataType = DataType.DATE)
    private var timestamp: Date? = null

    // The optional gif image is only used when all of its sizes are available
    fun getImage(): BssImage? {
        // The checks go through BssImage's resolving getters, so they test the resolved URLs. If
        // any one is missing, the plain image is returned, and that may itself be null.
        return if (optionalGifImage != null && !optionalGifImage!!.urlLarge.isNullOrEmpty()
            && !optionalGifImage!!.urlMedium.isNullOrEmpty()
            && !optionalGifImage!!.urlSmall.isNullOrEmpty()
        ) optionalGifImage else image
    }

    fun setImage(image: BssImage?) {
        this.image = image
    }

    fun getTimeStamp(): Date? {
        return timestamp
    }

    fun setTimeStamp(timestamp: Date?) {
        this.timestamp = timestamp
    }

    fun setOfflineItem(offlineItem: Boolean) {}

    /**
     * Final, so subclasses cannot change identity. Any two BssItems with equal ids are equal,
     * including two with null ids, so an item whose id is LOADING_ID (-2147483648) equals the
     * loading row.
     */
    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        val that = other as? BssItem ?: return false
        return that.id == this.id
    }

    /**
     * Follows getImage, so this is the gif's medium URL whenever the gif is complete.
     */
    fun getImageUrl(): String? {
        return getImage()?.urlMedium
    }

    /**
     * A null or empty type gives null. A type that names no BssItemTypeEnum constant makes valueOf
     * throw, and the catch reports it and also returns null. Example: type FOO gives null plus one
     * report.
     */
    val itemTypeEnum: BssItemTypeEnum?
        get() {
            try {
                if (!TextUtils.isEmpty(type)) {
                    return BssItemTypeEnum.valueOf(type!!)
                }
            } catch (t: Exception) {
                // Installs a reporter with every level enabled when none exists yet, so the report
                // below cannot hit a null instance; later callers share this reporter.
                if (ErrorReporter.instance == null) {
                    val reporter = ErrorReporter()
                    reporter.verboseEnabled = true
                    reporter.debugEnabled = true
                    reporter.infoEnabled = true
                    reporter.warningEnabled = true
                    reporter.errorEnabled = true
                    ErrorReporter.instance = reporter
                }
                ErrorReporter.instance!!.report(true, t)
            }

            return null
        }

    /**
     * Only COUPON_INFO elements located ONLINE count, and the last such element wins. The result
     * is therefore the ONLINE location's name, or an empty string when nothing matches or
     * contentElements is null.
     */
    val locationType: String
        get() {
            var type = ""
            contentElements?.forEach {
                if (it.typeEnum == BssContentElementTypeEnum.COUPON_INFO
                    && it.locationEnum != null
                    && it.locationEnum == BssItemLocationTypeEnum.ONLINE
                ) {
                    type = it.locationEnum!!.getName()
                }
            }
            return type

        }

    // region Companion

    companion object {
        /**
         * Compile-time constants, so they can serve as the annotation arguments of the date
         * columns above.
         */
        const val COLUMN_START_DATE = "startDate"
        const val COLUMN_END_DATE = "endDate"

        /** The id of the row that a paged list shows while its next page loads. */
        @JvmField
        val LOADING_ID: String = Integer.MIN_VALUE.toString()

        /**
         * Pins the Java serialization version of this Serializable item.
         */
        const val serialVersionUID = 8733026060731191211L
    }

    // endregion
}
