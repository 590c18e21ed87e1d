/*
 * Describes an image by id, size, colour string and three URLs, along with whether fetching it
 * needs authentication, and can be sent through an Android Parcel. createFromParcel reads the
 * fields in exactly the order writeToParcel writes them, so any added field must go at the same
 * position in both.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCImage(
    val id: String,
    val width: Int,
    val height: Int,
    val color: String,
    val urlSmall: String,
    val urlMedium: String,
    val urlLarge: String,
    val authenticationRequired: Boolean,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MPCImage> {
        override fun createFromParcel(parcel: Parcel): MPCImage {
            return MPCImage(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<MPCImage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(color)
        parcel.writeString(urlSmall)
        parcel.writeString(urlMedium)
        parcel.writeString(urlLarge)
        // The flag is stored as an int, 1 for true and 0 for false, and createFromParcel treats
        // any non-zero value as true.
        parcel.writeInt(if (authenticationRequired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
