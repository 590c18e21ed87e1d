/*
 * Carries one retailer store and writes it to an Android Parcel and reads it back. The writer and
 * CREATOR must keep the same field order: id, name, contact, opening hours, then an int flag
 * followed by the image only when the flag is 1.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCRetailerStore(
    val id: String,
    val name: String,
    val contact: MPCContact,
    val openingHours: String?,
    val image: MPCImage?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        contact.writeToParcel(dest, flags)
        dest.writeString(openingHours)

        // The flag lets the reader skip reading the image when it is null.
        if(image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MPCRetailerStore> {
        override fun createFromParcel(parcel: Parcel): MPCRetailerStore {
            return MPCRetailerStore(
                parcel.readString()!!,
                parcel.readString()!!,
                MPCContact.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MPCImage.CREATOR.createFromParcel(parcel)
                )
        }

        override fun newArray(size: Int): Array<MPCRetailerStore?> {
            return arrayOfNulls(size)
        }
    }
}
