/*
 * Carries an item's id, type and creation time, and flattens them into a Parcel as three strings
 * in a fixed order that createFromParcel reads back in the same order.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.datetime.Instant

data class MPCItemInfo(
    val id: String,
    val type: MPCItemType,
    val creationTimestamp: Instant
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(type.name)
            writeString(creationTimestamp.toString())
        }
    }

    companion object CREATOR : Parcelable.Creator<MPCItemInfo> {
        override fun createFromParcel(parcel: Parcel): MPCItemInfo {
            // Reads must follow the write order; a null string fails the !! check, and a name that
            // is not one of MPCItemType's constants makes valueOf throw.
            return MPCItemInfo(
                parcel.readString()!!,
                MPCItemType.valueOf(parcel.readString()!!),
                // The timestamp is written with toString() and parsed back through the library's companion
                Instant.parse(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<MPCItemInfo?> {
            return arrayOfNulls(size)
        }
    }
}
