/*
 * Holds an insurance catalog element type, adding a report URL and service hotline to the common
 * catalog fields. It implements Parcelable by hand so it can travel in Android bundles and
 * intents. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads
 * them back in that same order, so the two must always change together. Each nullable nested
 * object is preceded by a 0/1 presence flag.
 */
package at.calnoren.mpccore.repo.models.mpcCatalogElementType

import android.os.Parcel
import android.os.Parcelable

import at.calnoren.mpccore.repo.models.MPCImage
import at.calnoren.mpccore.repo.models.MPCRetailerHints

data class MPCInsuranceType(
        override val publicId: String,
        override val name: String,
        override val type: String,
        override val frontImage: MPCImage? = null,
        override val retailerHints: MPCRetailerHints? = null,
        override val keywords: List<String>? = null,
        val reportUrl: String? = null,
        val serviceHotline: String? = null
) : MPCCatalogElementType, Parcelable {

    /**
     * This write order is the format Creator depends on: three strings, two flagged objects, the
     * keyword list, then two nullable strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicId)
        parcel.writeString(name)
        parcel.writeString(type)
        // The flag tells the reader whether to call MPCImage.CREATOR. Writing 0 means absent, and
        // 1 is followed by the image's own parcel data.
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
        // A null list is written as a -1 length, which createStringArrayList reads back as null.
        parcel.writeStringList(keywords)
        parcel.writeString(reportUrl)
        parcel.writeString(serviceHotline)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MPCInsuranceType> {
        override fun createFromParcel(parcel: Parcel): MPCInsuranceType {
            return MPCInsuranceType(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else MPCImage.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else MPCRetailerHints.CREATOR.createFromParcel(parcel),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * The framework uses this for typed arrays and fills the slots later.
         */
        override fun newArray(size: Int): Array<MPCInsuranceType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCInsuranceType> = Creator()
    }

}
