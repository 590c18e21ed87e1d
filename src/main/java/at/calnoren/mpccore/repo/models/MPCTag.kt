/*
 * Wraps one tag description, parcelled as a single string.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCTag(
    val description: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MPCTag> {
        override fun createFromParcel(parcel: Parcel): MPCTag {
            // The !! matches the writer, which always stores a non-null description; a parcel
            // holding null at this position throws here.
            return MPCTag(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MPCTag?> {
            return arrayOfNulls(size)
        }
    }
}
