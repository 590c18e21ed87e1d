/*
 * Represents a retailer that can be written into and rebuilt from an Android Parcel. writeToParcel
 * writes id, name, logo, colorScheme and contact in a fixed order, and Creator.createFromParcel
 * reads them back in that same order, so the two methods must change together. CREATOR is exposed
 * as a static field through @JvmField for Android's Parcelable lookup.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCRetailer(
    val id: String,
    val name: String,
    val logo: MPCImage?,
    val colorScheme: MPCColorScheme?,
    val contact: MPCContact
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // An int flag comes before each nullable field: 0 means null and nothing more is written,
        // while 1 means the object's own parcel data follows.
        logo.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        colorScheme.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        contact.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MPCRetailer> {
        override fun createFromParcel(parcel: Parcel): MPCRetailer {
            return MPCRetailer(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else MPCImage.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MPCColorScheme(parcel.readString()),
                MPCContact.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MPCRetailer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCRetailer> = Creator()
    }
}
