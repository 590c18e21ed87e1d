/*
 * Converts a legacy offline item, which ORMLite loads from the OfflineItem table, into a current
 * BssItem. toItem copies the fields the new model still has and builds one BssContentElement for
 * each legacy content element. It maps each legacy barcode name onto BssBarcodeTypeEnum, first by
 * display name and then through BssDeprecatedBarcodeTypeEnum. campaignId, hasVoucher, the raw
 * image bytes, the separate image size, colour and id columns, shortcutID and orderIndex are not
 * carried over.
 */
package at.calnoren.bssbase.data.entities

import at.calnoren.bssbase.data.ormlite.persister.ImagePersister
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import java.util.Date

@DatabaseTable(tableName = "OfflineItem")
class BssDeprecatedOfflineItemV2: BssJsonEntity(), Serializable {

    @DatabaseField(columnName = "campaignId")
    var campaignId: String? = null

    @DatabaseField(columnName = "timeStamp", dataType = DataType.DATE)
    var timeStamp: Date? = null

    @DatabaseField(columnName = "description")
    var description: String? = null

    @DatabaseField(columnName = "hasVoucher")
    var hasVoucher: Boolean = false

    /**
     * The image metadata columns are private, so Kotlin generates no accessors for them; the
     * explicitly named ...Deprecated functions below are the only way to reach them.
     */
    @DatabaseField(columnName = "imageColor")
    private var imageColor: String? = null

    @DatabaseField(columnName = "imageHeight")
    private var imageHeight: Int? = null

    @DatabaseField(columnName = "imageWidth")
    private var imageWidth: Int? = null

    @DatabaseField(columnName = "imageId")
    private var imageId: String? = null

    @DatabaseField(columnName = "image", dataType = DataType.BYTE_ARRAY)
    var image: ByteArray? = null

    @DatabaseField(columnName = "imageObject", persisterClass = ImagePersister::class)
    var imageObject: BssImage? = null

    @DatabaseField(columnName = "name")
    var name: String? = null

    @DatabaseField(columnName = "issuerName")
    var issuerName: String? = null

    /**
     * Also private, and reachable only through getShortcutID and setShortcutID.
     */
    @DatabaseField(columnName = "shortcutID")
    private var shortcutID: String? = null

    @DatabaseField(columnName = "subject")
    var subject: String? = null

    @DatabaseField(columnName = "type")
    var type: String? = null

    @DatabaseField(columnName = "id", id = true)
    var id: String? = null

    @DatabaseField(columnName = "orderIndex")
    var orderIndex: Int? = null

    /**
     * Has no DatabaseField, so ORMLite neither reads nor writes it. It must be set before toItem
     * runs, or the converted item gets an empty element list. The JvmName makes the Java setter
     * setContentElements.
     */
    @set:JvmName("setContentElements")
    var offlineContentElements: ArrayList<BssDeprecatedOfflineContentElement>? = null

    /**
     * Returns the medium URL after BssImage has resolved it against the base URL, or null when
     * there is no image object.
     */
    fun getImageUrl(): String? {
        return imageObject?.urlMedium
    }

    fun getImageColorDeprecated(): String? {
        return imageColor
    }

    fun setImageColorDeprecated(color: String?) {
        this.imageColor = color
    }

    fun getImageHeightDeprecated(): Int? {
        return imageHeight
    }

    fun setImageHeightDeprecated(height: Int?) {
        this.imageHeight = height
    }

    fun getImageIdDeprecated(): String? {
        return imageId
    }

    fun setImageIdDeprecated(id: String?) {
        this.imageId = id
    }

    fun getImageWidthDeprecated(): Int? {
        return imageWidth
    }

    fun setImageWidthDeprecated(width: Int?) {
        this.imageWidth = width
    }

    fun getShortcutID(): String? {
        return shortcutID
    }

    fun setShortcutID(shortcutID: String?) {
        this.shortcutID = shortcutID
    }

    fun toItem(): BssItem {
        val offlineItem = BssItem()
        offlineItem.id = id
        offlineItem.setImage(imageObject)
        offlineItem.description = description
        offlineItem.headline = name
        offlineItem.subHeadline = subject
        offlineItem.type = type

        // The list is always created, so the converted item gets an empty list rather than null
        // when there are no legacy elements.
        val newContentElements = ArrayList<BssContentElement>()
        val oldContentElements = offlineContentElements
        if (oldContentElements != null) {
            for (oldContentElement in oldContentElements) {
                val newContentElement = BssContentElement()

                newContentElement.email = oldContentElement.email
                newContentElement.externalUrl = oldContentElement.externalUrl
                newContentElement.previewEnabled = oldContentElement.previewEnabled
                newContentElement.htmlText = oldContentElement.htmlText
                newContentElement.internalUrl = oldContentElement.internalUrl
                newContentElement.name = oldContentElement.name
                newContentElement.phoneNumber = oldContentElement.phoneNumber
                newContentElement.type = oldContentElement.type
                newContentElement.id = oldContentElement.id
                newContentElement.youtubeUrl = oldContentElement.youtubeUrl

                // First pass: compare the legacy name with each current type's displayName; the
                // first match wins.
                val barcodeTypeName = oldContentElement.barcodeTypeName
                var newBarcodeType: BssBarcodeTypeEnum? = null
                for (barcodeType in BssBarcodeTypeEnum.values()) {
                    if (barcodeType.displayName == barcodeTypeName) {
                        newBarcodeType = barcodeType
                        break
                    }
                }

                // Fall back to the names of the deprecated barcode types
                if (newBarcodeType == null) {
                    // A null name throws on !!, and the catch turns that into UNKNOWN. A non-null
                    // name that matches no deprecated constant's toString() leaves deprecatedType
                    // at Unknown and yields whatever that constant maps to.
                    newBarcodeType = try {
                        val deprecatedName = barcodeTypeName!!
                        var deprecatedType = BssDeprecatedBarcodeTypeEnum.Unknown
                        for (barcodeType in BssDeprecatedBarcodeTypeEnum.values()) {
                            if (barcodeType.toString() == deprecatedName) {
                                deprecatedType = barcodeType
                                break
                            }
                        }
                        deprecatedType.newBarcodeTypeEnum
                    } catch (e: Exception) {
                        BssBarcodeTypeEnum.UNKNOWN
                    }
                }
                newContentElement.barcodeType = newBarcodeType

                newContentElement.barcodeNumber = oldContentElement.barcodeNumber
                newContentElement.barcodeUri = oldContentElement.barcodeUri
                newContentElement.url = oldContentElement.url

                newContentElements.add(newContentElement)
            }
        }

        // The local copy lets the null check smart-cast the mutable property; no issuer is created
        // when the name is null.
        val issuerName = issuerName
        if (issuerName != null) {
            offlineItem.issuer = BssIssuer(issuerName)
        }

        offlineItem.contentElements = newContentElements
        offlineItem.setTimeStamp(timeStamp)

        offlineItem.setOfflineItem(true)
        return offlineItem
    }

    companion object {
        /**
         * Fixes the Java serialization version of this Serializable class, so stored instances
         * still read back.
         */
        const val serialVersionUID = -8577078306622338311L
    }
}
