/*
 * Abstract base for catalog entries such as cards and insurances, mapped both to JSON by Gson
 * names and to a database table by ORMLite fields. Subclasses supply the display name and the
 * front and back images. The base turns those images into large URLs and orders entries by name.
 * orderIndex is stored in the table but is marked to stay out of JSON.
 */
package at.calnoren.bssbase.data.entities

import at.calnoren.bssbase.data.json.TransientJsonField
import at.calnoren.bssbase.data.ormlite.persister.ImagePersister
import at.calnoren.bssbase.data.ormlite.persister.ItemInfoArrayPersister
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable
import java.text.Collator
import java.util.Locale

abstract class BssCatalogElement : BssJsonEntity(), Serializable, Comparable<BssCatalogElement> {

    companion object {
        const val serialVersionUID = 5623287421176465425L
    }

    /**
     * The JSON key publicId fills the "id" column, which ORMLite uses as the primary key, so
     * elements with the same publicId map to one row.
     */
    @SerializedName("publicId")
    @field:DatabaseField(columnName = "id", id = true)
    var id: String? = null

    @SerializedName("customName")
    @field:DatabaseField(columnName = "customName")
    var customName: String? = null

    @SerializedName("notes")
    @field:DatabaseField(columnName = "notes")
    var notes: String? = null

    @SerializedName("customBackImage")
    @field:DatabaseField(columnName = "customBackImage", persisterClass = ImagePersister::class)
    var customBackImage: BssImage? = null

    @SerializedName("type")
    @field:DatabaseField(columnName = "type")
    var type: String? = null

    @TransientJsonField
    @field:DatabaseField(columnName = "orderIndex")
    var orderIndex: Int = 0

    abstract val displayFrontImage: BssImage?

    abstract val displayBackImage: BssImage?

    @SerializedName("itemInfoList")
    @field:DatabaseField(columnName = "itemInfoList", persisterClass = ItemInfoArrayPersister::class)
    var itemInfoList: Array<BssItemInfo>? = emptyArray()

    abstract fun getDisplayName(): String?

    override fun compareTo(other: BssCatalogElement): Int {
        // Compares lowercased names with German collation; a null display name sorts as "".
        return Collator.getInstance(Locale.GERMAN).compare(getDisplayName().orEmpty().lowercase(Locale.ROOT), other.getDisplayName().orEmpty().lowercase(Locale.ROOT))
    }

    /**
     * Returns null when the subclass gives no front image.
     */
    fun getFrontImageUrl(): String? {
        return displayFrontImage?.urlLarge
    }

    fun getBackImageUrl(): String? {
        return displayBackImage?.urlLarge
    }

    /**
     * Only BssCard and BssInsurance carry a type id; any other subclass, or a missing type, gives
     * null.
     */
    fun getCatalogElementTypeId(): String? {
        return when (this) {
            is BssCard -> this.cardType?.id
            is BssInsurance -> this.insuranceType?.id
            else -> null
        }
    }
}
