/*
 * Carries a coordinate pair and an optional distance, parceled as two doubles, then a 0/1 flag
 * and, only when the flag is 1, the distance. The Parcel constructor and writeToParcel depend on
 * that fixed order.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCContactGeolocationInfo(
        val latitude: Double,
        val longitude: Double,
        val distance: Double? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            // a leading 0 marks a missing distance
            if (parcel.readInt() == 0) null else parcel.readDouble())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        if (distance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(distance)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MPCContactGeolocationInfo> {

            override fun createFromParcel(parcel: Parcel) = MPCContactGeolocationInfo(parcel)

            override fun newArray(size: Int) = arrayOfNulls<MPCContactGeolocationInfo>(size)
        }
    }
}
