/*
 * Maps rows of the CardType_Deprecated_v2 table through ORMLite annotations, and getNewCardType
 * converts each row into a BssDeprecatedCardTypeV3. Most columns are copied field by field. Front
 * and back images come either from a legacy string id column or from a Java-serialized BssImage
 * column, and the id column wins when both are set. ORMLite loads the foreign retailer hints and
 * security extension description when the row is read, and they are handed to the new object as
 * the same instances.
 */
package at.calnoren.bssbase.data.entities

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "CardType_Deprecated_v2")
class BssDeprecatedCardTypeV2 {
    @DatabaseField(columnName = "whispererEnabled")
    internal var whispererEnabled: Boolean = false

    @DatabaseField(columnName = "cardNumberVisibility")
    internal var cardNumberVisibility: BssVisibility? = null

    /**
     * Stored as a Java-serialized blob, so BssColorScheme must stay serialization-compatible for
     * existing rows to load.
     */
    @DatabaseField(columnName = "colorScheme", dataType = DataType.SERIALIZABLE)
    internal var colorScheme: BssColorScheme? = null

    /**
     * genId is this table's primary key. The string id below is an ordinary column, and it is the
     * only identifier copied into the converted object.
     */
    @DatabaseField(columnName = "genId", id = true)
    internal var genId: Int = 0

    @DatabaseField(columnName = "id")
    internal var id: String? = null

    /**
     * Used by getNewCardType only when frontImageIdDeprecated is null.
     */
    @DatabaseField(columnName = "frontImage", dataType = DataType.SERIALIZABLE)
    internal var frontImage: BssImage? = null

    /**
     * Legacy id column. When non-null, it overrides frontImage and a new BssImage is built from
     * it.
     */
    @DatabaseField(columnName = "frontImageId")
    internal var frontImageIdDeprecated: String? = null

    @DatabaseField(columnName = "frontImageEditable")
    internal var frontImageEditable: Boolean = false

    @DatabaseField(columnName = "frontImageMandatory")
    internal var frontImageMandatory: Boolean = false

    @DatabaseField(columnName = "backImage", dataType = DataType.SERIALIZABLE)
    internal var backImage: BssImage? = null

    @DatabaseField(columnName = "backImageId")
    internal var backImageIdDeprecated: String? = null

    @DatabaseField(columnName = "backImageEditable")
    internal var backImageEditable: Boolean = false

    @DatabaseField(columnName = "backImageMandatory")
    internal var backImageMandatory: Boolean = false

    @DatabaseField(columnName = "name")
    internal var name: String? = null

    @DatabaseField(columnName = "nameEditable")
    internal var nameEditable: Boolean = false

    /**
     * canBeNull = false requires every row to reference a retailer hints row. foreignAutoRefresh
     * makes ORMLite load that row's fields on read instead of leaving only its id.
     */
    @DatabaseField(columnName = "retailerHints_id", foreign = true, foreignAutoRefresh = true, canBeNull = false)
    internal var retailerHints: BssDeprecatedRetailerHints? = null

    @DatabaseField(columnName = "barcodeType")
    internal var barcodeType: BssBarcodeTypeEnum? = null

    @DatabaseField(columnName = "barcodeTypeEditable")
    internal var barcodeTypeEditable: Boolean = false

    @DatabaseField(columnName = "barcodeNumberEditable")
    internal var barcodeNumberEditable: Boolean = false

    @DatabaseField(columnName = "barcodeNumberMandatory")
    internal var barcodeNumberMandatory: Boolean = false

    @DatabaseField(columnName = "cardNumberEditable")
    internal var cardNumberEditable: Boolean = false

    @DatabaseField(columnName = "cardNumberMandatory")
    internal var cardNumberMandatory: Boolean = false

    @DatabaseField(columnName = "deletable")
    internal var deletable: Boolean = false

    @DatabaseField(columnName = "active")
    internal var active: Boolean = false

    @DatabaseField(columnName = "hasBonusProgram")
    internal var hasBonusProgram: Boolean = false

    @DatabaseField(columnName = "privatraEnabled")
    internal var privatraEnabled: Boolean = false

    @DatabaseField(columnName = "securityExtension")
    internal var securityExtension: String? = null

    /**
     * Unlike retailerHints this may be null, and it is auto-refreshed the same way when present.
     */
    @DatabaseField(columnName = "securityExtensionDescription_id", foreign = true, foreignAutoRefresh = true)
    internal var securityExtensionDescription: BssDeprecatedSecurityExtensionDescription? = null

    @DatabaseField(columnName = "creationHint")
    internal var creationHint: String? = null

    /**
     * genId is not carried over. Foreign and serialized objects are passed by reference, not
     * copied.
     */
    fun getNewCardType(): BssDeprecatedCardTypeV3 {
        val result = BssDeprecatedCardTypeV3()

        result.id = id

        // Example: frontImageIdDeprecated = "x" yields frontImage = BssImage("x") even if a
        // serialized frontImage exists. With both null, result.frontImage is left untouched.
        if (frontImageIdDeprecated != null) {
            result.frontImageIdDeprecated = frontImageIdDeprecated
            result.frontImage = BssImage(frontImageIdDeprecated!!)
        } else {
            frontImage?.let {
                result.frontImage = it
            }
        }

        result.frontImageEditable = frontImageEditable
        result.frontImageMandatory = frontImageMandatory

        result.backImageIdDeprecated = backImageIdDeprecated

        result.backImageEditable = backImageEditable
        // Same precedence as for the front image: the legacy id, if present, replaces any
        // serialized backImage.
        if (backImageIdDeprecated != null) {
            result.backImageIdDeprecated = backImageIdDeprecated
            result.backImage = BssImage(backImageIdDeprecated!!)
        } else {
            backImage?.let {
                result.backImage = it
            }
        }

        result.backImageMandatory = backImageMandatory
        result.name = name
        result.nameEditable = nameEditable
        result.retailerHints = retailerHints
        result.barcodeType = barcodeType
        result.barcodeTypeEditable = barcodeTypeEditable
        result.barcodeNumberEditable = barcodeNumberEditable
        result.barcodeNumberMandatory = barcodeNumberMandatory
        result.cardNumberEditable = cardNumberEditable
        result.cardNumberMandatory = cardNumberMandatory
        result.deletable = deletable
        result.active = active
        result.hasBonusProgram = hasBonusProgram
        result.privatraEnabled = privatraEnabled
        result.securityExtensionDescription = securityExtensionDescription
        result.securityExtension = securityExtension
        result.creationHint = creationHint
        result.cardNumberVisibility = cardNumberVisibility
        result.colorScheme = colorScheme
        return result
    }
}
