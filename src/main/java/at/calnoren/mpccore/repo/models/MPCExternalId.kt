/*
 * Wraps one string key/value pair and parcels it as key, then value.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

/**
 * External ID container
 */
data class MPCExternalId(
        val key: String,
        val value: String
) : Parcelable {
    /**
     * Both properties are non-null, so the !! throws NullPointerException if the parcel holds a
     * null string at either position.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MPCExternalId> {
        override fun createFromParcel(parcel: Parcel): MPCExternalId {
            return MPCExternalId(parcel)
        }

        override fun newArray(size: Int): Array<MPCExternalId?> {
            return arrayOfNulls(size)
        }
    }
}
