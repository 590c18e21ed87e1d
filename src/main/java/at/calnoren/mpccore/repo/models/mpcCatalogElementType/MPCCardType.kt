/*
 * Describes one card type from a catalog and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens every field into the parcel in a fixed order, and
 * Creator.createFromParcel reads the values back in that same order to rebuild the object.
 * Nullable object fields are preceded by an int flag, 0 for null and 1 for present, and booleans
 * are stored as ints. Any field added, removed or reordered must be changed in both the writer and
 * the reader together, or every later read shifts.
 */
package at.calnoren.mpccore.repo.models.mpcCatalogElementType

import android.os.Parcel
import android.os.Parcelable
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCColorScheme
import at.calnoren.mpccore.repo.models.MPCImage
import at.calnoren.mpccore.repo.models.MPCRetailerHints
import at.calnoren.mpccore.repo.models.MPCSecurityExtensionDescription
import at.calnoren.mpccore.repo.models.MPCTag

/**
 * The overridden properties satisfy MPCCatalogElementType. All Boolean flags and
 * cardNumberVisibility have no default, so every construction, including the Creator's, must
 * supply them.
 */
data class MPCCardType(
    override val publicId: String,
    override val name: String,
    override val type: String,
    override val frontImage: MPCImage? = null,
    override val retailerHints: MPCRetailerHints? = null,
    override val keywords: List<String>? = null,
    internal val indexId: Int? = null,

    val frontImageEditable: Boolean,
    val frontImageMandatory: Boolean,
    val backImage: MPCImage? = null,
    val backImageEditable: Boolean,
    val backImageMandatory: Boolean,
    val nameEditable: Boolean,
    val barcodeType: MPCBarcodeType? = null,
    val barcodeTypeEditable: Boolean,
    val barcodeNumberEditable: Boolean,
    val barcodeNumberMandatory: Boolean,
    val cardNumberEditable: Boolean,
    val cardNumberMandatory: Boolean,
    val deletable: Boolean,
    val active: Boolean,
    val hasBonusProgram: Boolean,
    val privatraEnabled: Boolean,
    val creatable: Boolean,
    val requestable: Boolean,
    val securityExtensionDescription: MPCSecurityExtensionDescription? = null,
    val tags: List<MPCTag>? = null,
    val creationHint: String? = null,
    val cardNumberVisibility: CardNumberVisibility,
    val colorScheme: MPCColorScheme? = null,
    val uniqueCardTypeAlreadyCreated: Boolean
) : MPCCatalogElementType, Parcelable {
    /**
     * Stored in the parcel as its constant name and restored with enumValueOf, so renaming a
     * constant makes parcels written under the old name fail with IllegalArgumentException on
     * reading.
     */
    enum class CardNumberVisibility {
        VISIBLE,
        OBFUSCATED
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicId)
        parcel.writeString(name)
        parcel.writeString(type)
        // Presence-flag pattern used for each nullable object. A null frontImage writes only 0; a
        // set one writes 1 followed by the image's own fields, which the reader consumes only
        // after seeing a nonzero flag.
        if (frontImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            frontImage.writeToParcel(parcel, flags)
        }
        if (retailerHints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            retailerHints.writeToParcel(parcel, flags)
        }
        // writeStringList records null distinctly from an empty list, and createStringArrayList in
        // the Creator returns null in that case.
        parcel.writeStringList(keywords)
        // The flag keeps an indexId of 0 apart from null. For example, 5 writes 1 then 5, and null
        // writes only 0.
        if (indexId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(indexId)
        }
        // Each boolean becomes 1 or 0. The reader maps any nonzero int to true.
        parcel.writeInt(if (frontImageEditable) 1 else 0)
        parcel.writeInt(if (frontImageMandatory) 1 else 0)
        if (backImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            backImage.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (backImageEditable) 1 else 0)
        parcel.writeInt(if (backImageMandatory) 1 else 0)
        parcel.writeInt(if (nameEditable) 1 else 0)
        if (barcodeType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            barcodeType.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (barcodeTypeEditable) 1 else 0)
        parcel.writeInt(if (barcodeNumberEditable) 1 else 0)
        parcel.writeInt(if (barcodeNumberMandatory) 1 else 0)
        parcel.writeInt(if (cardNumberEditable) 1 else 0)
        parcel.writeInt(if (cardNumberMandatory) 1 else 0)
        parcel.writeInt(if (deletable) 1 else 0)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (hasBonusProgram) 1 else 0)
        parcel.writeInt(if (privatraEnabled) 1 else 0)
        parcel.writeInt(if (creatable) 1 else 0)
        parcel.writeInt(if (requestable) 1 else 0)
        if (securityExtensionDescription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            securityExtensionDescription.writeToParcel(parcel, flags)
        }
        // Writes the flag, then the count, then each tag in list order. Two tags write 1, 2, tag,
        // tag. An empty list writes 1, 0 and is read back as an empty list, not null.
        if (tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            tags.forEach { it.writeToParcel(parcel, flags) }
        }
        // creationHint may be null. writeString accepts null, and readString returns it as null.
        parcel.writeString(creationHint)
        parcel.writeString(cardNumberVisibility.name)
        if (colorScheme == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            colorScheme.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (uniqueCardTypeAlreadyCreated) 1 else 0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Constructor arguments are positional, so their order here must match the write order
     * exactly. The first three readString results are forced non-null with !!, so a parcel holding
     * null there throws NullPointerException.
     */
    class Creator : Parcelable.Creator<MPCCardType> {
        override fun createFromParcel(parcel: Parcel): MPCCardType {
            return MPCCardType(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else MPCImage.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MPCRetailerHints.CREATOR.createFromParcel(parcel),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MPCImage.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MPCBarcodeType.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MPCSecurityExtensionDescription.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { MPCTag.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                enumValueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else MPCColorScheme(parcel.readString()),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<MPCCardType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCCardType> = Creator()
    }
}
