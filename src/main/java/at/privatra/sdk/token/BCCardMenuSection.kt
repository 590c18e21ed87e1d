/*
 * Parcels a menu section: three nullable strings followed by an optional item list under a 0/1
 * flag and a count. The CREATOR rebuilds it by reading the same fields in the same order through
 * positional arguments, so the order of writes and reads must match.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A section of a menu
 */
data class BCCardMenuSection(
    val uniqueId: String?,
    val displayName: String? = null,
    var iconUrl: String? = null,
    val items: List<BCCardMenuSectionItem>?
): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, and readString returns it, so these three nullable strings
        // need no flag.
        dest.writeString(uniqueId)
        dest.writeString(displayName)
        dest.writeString(iconUrl)
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BCCardMenuSection> {
        override fun createFromParcel(parcel: Parcel): BCCardMenuSection {
            // Arguments map by position to uniqueId, displayName, iconUrl and items, in the order
            // they were written.
            return BCCardMenuSection(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    BCCardMenuSectionItem.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<BCCardMenuSection?> {
            return arrayOfNulls(size)
        }
    }

}
