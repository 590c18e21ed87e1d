/*
 * Holds one insurance entry of a catalog and lets Android pass it between components as a Parcel.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, so any field
 * that is added, removed or reordered must be changed in both places. Each nullable nested object
 * is preceded by an int flag, 0 for absent and 1 for present, and the item list is preceded by its
 * size. When no custom value is set, the display name falls back on the insurance type, and the
 * front image always comes from it.
 */
package at.calnoren.mpccore.repo.models.mpcCatalogElements

import android.os.Parcel
import android.os.Parcelable

import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import at.calnoren.mpccore.repo.models.MPCContactPerson
import at.calnoren.mpccore.repo.models.MPCImage
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.mpccore.repo.models.MPCItemInfo
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType

data class MPCInsurance (
    override val publicId: String,
    override val customName: String? = null,
    override val type: String,
    override val customBackImage: MPCImage? = null,
    override val itemInfoList: List<MPCItemInfo>,
    override val notes: String? = null,
    val insuranceType: MPCInsuranceType,
    val policyNumber: String? = null,
    val insuranceKind: MPCInsuranceKind,
    val customServiceHotline: String? = null,
    val contactPerson: MPCContactPerson? = null,
    ): MPCCatalogElement, Parcelable {
    override fun catalogElementDisplayName(): String {
        // An empty customName is returned as it is; only null falls back on the type's name.
        return customName ?: insuranceType.name
    }

    override fun getBackImage(): MPCCatalogElementImage? {
        // Only the custom back image is passed, so the result depends solely on customBackImage.
        return MPCCatalogElement.getMPCCatalogElementImage(customBackImage, null)
    }

    override fun getFrontImage(): MPCCatalogElementImage? {
        // The front image comes only from the insurance type, never from a custom value.
        return MPCCatalogElement.getMPCCatalogElementImage(null, insuranceType.frontImage)
    }

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else MPCImage.createFromParcel(parcel),
            mutableListOf<MPCItemInfo>().let {
                // Reads the count written before the items; with a count of 0 the list stays
                // empty.
                val n = parcel.readInt()
                for (i in 0 until n) {
                    it.add(MPCItemInfo.createFromParcel(parcel))
                }
                it
           },
            parcel.readString(),
            MPCInsuranceType.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            MPCInsuranceKind.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else MPCContactPerson.createFromParcel(parcel),
            ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicId)
        parcel.writeString(customName)
        parcel.writeString(type)
        // The flag tells the constructor whether an MPCImage follows.
        if (customBackImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customBackImage.writeToParcel(parcel, flags)
        }
        parcel.writeInt(itemInfoList.size)
        itemInfoList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(notes)
        insuranceType.writeToParcel(parcel, flags)
        parcel.writeString(policyNumber)
        insuranceKind.writeToParcel(parcel, flags)
        parcel.writeString(customServiceHotline)
        // Same 0/1 flag scheme as the back image; the constructor reads this one last.
        if (contactPerson == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contactPerson.writeToParcel(parcel, flags)
        }
    }

    /**
     * Android looks up this CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MPCInsurance> {
        override fun createFromParcel(parcel: Parcel): MPCInsurance {
            return MPCInsurance(parcel)
        }

        override fun newArray(size: Int): Array<MPCInsurance?> {
            return arrayOfNulls(size)
        }
    }

}
