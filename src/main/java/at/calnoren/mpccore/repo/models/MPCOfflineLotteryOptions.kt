/*
 * Holds a title, a description and a list of property values for an offline lottery and makes them
 * parcelable. Fields are written and read in the same order: title, description, then the list.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCOfflineLotteryOptions(
    val title: String,
    val description: String,
    val propertyValues: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // writeStringList writes the size and then each string, and createStringArrayList rebuilds
        // an ArrayList from them, so an empty list comes back empty.
        dest.writeStringList(propertyValues)
    }

    class Creator : Parcelable.Creator<MPCOfflineLotteryOptions> {
        override fun createFromParcel(parcel: Parcel): MPCOfflineLotteryOptions {
            return MPCOfflineLotteryOptions(parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<MPCOfflineLotteryOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCOfflineLotteryOptions> = Creator()
    }
}
